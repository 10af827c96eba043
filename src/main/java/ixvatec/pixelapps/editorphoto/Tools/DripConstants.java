/*
 * Holds app-wide mutable state in static fields: the backend address, ad unit ids, preference keys
 * and the promoted-app list. It also stores boolean flags in a private SharedPreferences file.
 * Other classes set and read these statics, and the Facebook ad helpers take their unit ids from
 * them. setPrefValue writes a flag and getPrefValue reads it back, returning true for any key
 * never written.
 */
package ixvatec.pixelapps.editorphoto.Tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

public class DripConstants {
    public static Boolean isshow = true;
    public static String MoreApp = "";
    public static String PrivacyPolicy = "";
    public static String isadd = "";
    public static SharedPreferences sharedPreferences;
    /**
     * The app's backend; the system property drip.base_url points it elsewhere, such as at the
     * stand-in server of runs and tests.
     */
    public static String BASE_URL = System.getProperty("drip.base_url", "http://www.appservice.example");
    /**
     * These are preference keys for per-format ad flags, used with getPrefValue and setPrefValue;
     * ViewCreationImages uses KEY_NATIVE to alternate its native ad.
     */
    public static String KEY_INTER = "dripAd";
    public static String KEY_NATIVE = "dripNtv";
    public static String KEY_BANNER = "dripBanner";
    /**
     * This is a single static list, so any code that hands it to an adapter shares the same object
     * rather than a copy.
     */
    public static ArrayList<ModelAds> modelAds = new ArrayList<>();
    public static String iron_source = "";
    public static String fb_inter1 = "";
    public static String fb_inter2 = "";
    public static String fb_inter3 = "";
    public static String fb_inter4 = "";
    public static String fb_inter5 = "";
    public static String fb_native1 = "";
    public static String fb_native2 = "";
    public static String fb_native3 = "";
    public static String fb_banner1 = "";
    public static String fb_banner2 = "";
    public static String fb_banner3 = "";
    public static String fb_banner4 = "";
    public static String banner_icon = "";
    public static String Appbannerpackage = "";
    public static String bannerfull_icon = "";
    public static String Appbannerfullpackage = "";

    /**
     * Stores a boolean in the private "MySharedPref". commit() writes synchronously,
     * so a getPrefValue call right after sees the new value.
     */
    public static void setPrefValue(Context mContext, String key, Boolean value) {
        // Each call reassigns the shared static field to the same preferences file.
        sharedPreferences = mContext.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEdit1 = sharedPreferences.edit();
        mEdit1.putBoolean(key, value);
        mEdit1.commit();
        Log.e("WWWee", key + "--Va--" + value);
    }

    public static Boolean getPrefValue(Context mContext, String key) {
        sharedPreferences = mContext.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // A missing key returns true, so a flag that was never written reads as on.
        return sharedPreferences.getBoolean(key, true);
    }
}
