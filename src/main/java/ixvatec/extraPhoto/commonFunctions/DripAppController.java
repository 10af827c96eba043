/*
 * On startup the app requests an ad configuration for its own package name, copies the matching
 * entry into the static fields of DripConstants, and attaches an IronSource or Facebook
 * interstitial listener depending on that entry. It also registers itself for activity lifecycle
 * callbacks. Whenever an activity marked with DRActivityOnResume resumes while StoreManager has no
 * current bitmap file, the app jumps to the home screen activity. The network call runs
 * asynchronously, so ad settings arrive some time after onCreate returns. applicationContext is a
 * static handle set once here.
 */
package ixvatec.extraPhoto.commonFunctions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixvatec.pixelapps.editorphoto.R;
import ixvatec.pixelapps.editorphoto.StartActivity;
import ixvatec.pixelapps.editorphoto.Tools.DripConstants;
import ixvatec.pixelapps.editorphoto.Tools.FacebookAdManager;
import ixvatec.pixelapps.editorphoto.Tools.Services;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DripAppController extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "DripAppController";

    /**
     * Null until this application's onCreate runs, and set before anything else happens there.
     */
    public static Context applicationContext;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "DripAppController");
        applicationContext = getApplicationContext();
        // Registering here makes onActivityResumed below fire for every activity in the process,
        // which drives the missing-bitmap redirect.
        registerActivityLifecycleCallbacks(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Only enqueues the request; the response is handled later in Retrofit's callback, so
        // nothing after this line waits for ad ids.
        getResponsead();
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }


    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Log.d("getClass=", activity.getClass().getSimpleName());

        // getCurrentBitmap declares Throwable, so any read or decode failure is caught here and
        // only printed, and the activity stays where it is.
        try {
            // Activities that edit the current bitmap go back to the home screen when it is missing
            if (activity instanceof DRActivityOnResume) {
                // Null when temp_bitmap.png is missing from private storage or cannot be decoded,
                // so a fresh install or cleared data sends the user home.
                if (StoreManager.getCurrentBitmap(activity) == null) {
                    try {
                        // The target class name comes from a string resource and is loaded by
                        // reflection; if that name does not resolve, the exception is printed and
                        // the current activity stays open.
                        activity.startActivity(new Intent(activity, Class.forName(getResources().getString(R.string.home_screen_activity_path))));
                        activity.finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();

        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Log.d(TAG, "onActivityPaused");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Log.d(TAG, "onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        Log.d(TAG, "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    private void getResponsead() {
        // ScalarsConverterFactory delivers the body as a raw String, which responsedata parses by
        // hand.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DripConstants.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        Services apiService = retrofit.create(Services.class);
        // The request carries this app's package name, matching the PackageName check in
        // responsedata.
        Call<String> call = apiService.getad(getPackageName());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Non-2xx responses, and network errors in the empty onFailure, are dropped
                // silently, so the DripConstants ad fields keep whatever values they already held.
                if (response.isSuccessful()) {
                    {
                        if (response.body() != null) {
                            Log.i("onSuccess", response.body().toString());
                            String jsonresponse = response.body().toString();
                            responsedata(jsonresponse);
                        } else {
                            Log.i("onEmptyResponse", "Returned empty response");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }


        });
    }

    private void responsedata(String jsonresponse) {
        JSONArray jsonArray;
        try {
            // Expects a JSON object whose "array" member lists per-app objects; a missing key or a
            // wrong type throws JSONException, which skips the rest of this method, including the
            // listener setup.
            JSONObject obj = new JSONObject(jsonresponse);
            jsonArray = obj.getJSONArray("array");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Only entries whose PackageName equals this app's package are used; if several
                // match, later ones overwrite earlier ones, and if none match, nothing is copied.
                if (jsonObject.getString("PackageName").equals(getPackageName())) {
                    // Each getter throws on a missing field, so a partly filled entry leaves the
                    // earlier fields updated and the later ones unchanged.
                    DripConstants.iron_source = jsonObject.getString("ironappid");
                    DripConstants.fb_inter1 = jsonObject.getString("fbinter1");
                    DripConstants.fb_inter2 = jsonObject.getString("fbinter2");
                    DripConstants.fb_inter3 = jsonObject.getString("fbinter3");
                    DripConstants.fb_inter4 = jsonObject.getString("fbinter4");
                    DripConstants.fb_inter5 = jsonObject.getString("fbinter5");
                    DripConstants.fb_native1 = jsonObject.getString("fbnative1");
                    DripConstants.fb_native2 = jsonObject.getString("fbnative2");
                    DripConstants.fb_native3 = jsonObject.getString("fbnative3");
                    DripConstants.fb_banner1 = jsonObject.getString("fbbanner1");
                    DripConstants.fb_banner2 = jsonObject.getString("fbbanner2");
                    DripConstants.fb_banner3 = jsonObject.getString("fbbanner3");
                    DripConstants.fb_banner4 = jsonObject.getString("fbbanner5");
                    DripConstants.isadd = jsonObject.getString("isadd");
                    DripConstants.isshow = jsonObject.getBoolean("isshow");

                    Log.e("Srip", DripConstants.iron_source);
                }
            }

             // The comparison ignores case, so "IronSource" or "IRONSOURCE" also select
             // IronSource; any other value falls through to Facebook.
             if (DripConstants.isadd.equalsIgnoreCase("ironsource")) {
                 IronSource.setInterstitialListener(new InterstitialListener() {
                     @Override
                     public void onInterstitialAdReady() {

                     }

                     @Override
                     public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                     }

                     @Override
                     public void onInterstitialAdOpened() {


                     }

                     @Override
                     public void onInterstitialAdClosed() {
                         // The Application is not an Activity context, so FLAG_ACTIVITY_NEW_TASK
                         // is required to start an activity from here.
                         Intent intent = new Intent(DripAppController.this, StartActivity.class);
                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         startActivity(intent);
                         DripConstants.setPrefValue(DripAppController.this, DripConstants.KEY_INTER, false);

                     }

                     @Override
                     public void onInterstitialAdShowSucceeded() {

                     }

                     @Override
                     public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                     }

                     @Override
                     public void onInterstitialAdClicked() {

                     }
                 });
             }else {
                 try {
                     // The new instance is discarded; the listener goes onto the static
                     // FacebookAdManager.fbInterstial field instead.
                     new FacebookAdManager(DripAppController.this);
                     FacebookAdManager.fbInterstial.setAdListener(new InterstitialAdListener() {
                         @Override
                         public void onInterstitialDisplayed(Ad ad) {

                         }

                         @Override
                         public void onInterstitialDismissed(Ad ad) {

                             // KEY_INTER is cleared both before and after starting StartActivity;
                             // NEW_TASK is needed because the context is the Application.
                             DripConstants.setPrefValue(DripAppController.this, DripConstants.KEY_INTER, false);
                             Intent intent = new Intent(DripAppController.this, StartActivity.class);
                             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             startActivity(intent);
                             DripConstants.setPrefValue(DripAppController.this, DripConstants.KEY_INTER, false);

                         }

                         @Override
                         public void onError(Ad ad, AdError adError) {
                             Log.e("ALlFinalSplash", adError.getErrorMessage());
                         }

                         @Override
                         public void onAdLoaded(Ad ad) {

                         }

                         @Override
                         public void onAdClicked(Ad ad) {

                         }

                         @Override
                         public void onLoggingImpression(Ad ad) {

                         }
                     });
                     // Loading starts only after the listener is attached, so the load callbacks
                     // reach it; any exception from setup or loading is swallowed.
                     FacebookAdManager.fbInterstial.loadAd();
                 } catch (Exception e) {

                 }
             }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Catchhh", e.getMessage());
        }
    }
}
