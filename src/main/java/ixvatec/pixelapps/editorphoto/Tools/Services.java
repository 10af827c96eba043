/*
 * Declares Retrofit POST calls to the backend, each sending a form-encoded packageName field and
 * returning the body as a String, with paths resolved against the Retrofit base URL. @Keep stops
 * code shrinking from removing the interface.
 */
package ixvatec.pixelapps.editorphoto.Tools;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Keep
public interface Services {
    @FormUrlEncoded
    @POST("appadmin/GetAppGrid.php")
    Call<String> getdata(@Field("packageName") String packageName);

    @FormUrlEncoded
    @POST("Adresponse/megapixel/dripphotoeffect.json")
    Call<String> getad(@Field("packageName") String packageName);

    @FormUrlEncoded
    @POST("appadmin/SaveAppCount.php")
    Call<String> postdwn(@Field("packageName") String id);

}
