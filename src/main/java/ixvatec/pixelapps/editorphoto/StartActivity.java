/*
 * Start screen that fetches a remote config, alternates a native ad and preloads an interstitial
 * shown before HomeScreenActivity. onCreate starts an asynchronous fetch. Its JSON fills the
 * shared DripConstants.modelAds list and the policy and more-apps links, which the more-apps
 * dialog, moreClk and openPrivacy read later. The KEY_NATIVE preference flips on each creation, so
 * the native ad loads on every second visit. openHome shows a loaded Facebook interstitial, else a
 * ready IronSource one, else goes straight home; the listeners set in onCreate open
 * HomeScreenActivity when an ad closes. A download count is posted on the first start after
 * install.
 */
package ixvatec.pixelapps.editorphoto;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixvatec.pixelapps.editorphoto.Tools.DripConstants;
import ixvatec.pixelapps.editorphoto.Tools.FacebookTempletsDesign;
import ixvatec.pixelapps.editorphoto.Tools.ModelAds;
import ixvatec.pixelapps.editorphoto.Tools.OurCustomProgress;
import ixvatec.pixelapps.editorphoto.Tools.Services;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class StartActivity extends AppCompatActivity {
    public RelativeLayout moreapp;
    NativeAdLayout nativeAdLayout;
    /**
     * Key in the shared-preference file named after the package, recording that the app has
     * started before.
     */
    private static String INSTALL_PREF = "new_install";
    LinearLayout linear;
    RelativeLayout rel;
    ImageView banner;
    private InterstitialAd fbinterstitialAd2;
    private ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Tools RecyclerView adapter for the more-apps grid, rebuilt each time the dialog opens.
     */
    ixvatec.pixelapps.editorphoto.Tools.AfterStartActivity afterStartActivity;

    OurCustomProgress customProgress;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        customProgress = OurCustomProgress.getInstance();
        // Starts the asynchronous config request before the views are bound. Its callback runs
        // later and fills the DripConstants fields.
        getResponse();

        // IronSource is initialised here without naming an ad unit.
        IronSource.init(this, DripConstants.iron_source);

        shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.native_ad_container1);
        // The shimmer placeholder animates from the start and is handed to loadFbNative in the
        // visible branch.
        shimmerFrameLayout.startShimmerAnimation();
        rel = (RelativeLayout) findViewById(R.id.rel);
        linear=(LinearLayout)findViewById(R.id.linear);
        // KEY_NATIVE alternates. If it is false, the container is hidden and true is stored; if it
        // is true, the container is shown, the native ad loads and false is stored. Example:
        // stored false means hidden now, shown on the next visit and hidden on the one after.
        if (!DripConstants.getPrefValue(StartActivity.this, DripConstants.KEY_NATIVE)) {
            findViewById(R.id.linear).setVisibility(View.GONE);
            DripConstants.setPrefValue(StartActivity.this,DripConstants.KEY_NATIVE,true);

        }else{
            findViewById(R.id.linear).setVisibility(View.VISIBLE);
            DripConstants.setPrefValue(StartActivity.this,DripConstants.KEY_NATIVE,false);
            nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container22);
            // loadFbNative receives the ad layout, the placement id, the shimmer and the rel
            // container.
            FacebookTempletsDesign.loadFbNative(this, nativeAdLayout,DripConstants.fb_native1, shimmerFrameLayout,rel);
            DripConstants.setPrefValue(StartActivity.this,DripConstants.KEY_NATIVE,false);
        }

        // Created on every start, so the field is never null below. It only reports loaded once a
        // loadAd() call has completed. The listener is set here too, so an ad that openHome loads
        // for a later tap also opens home when it is dismissed.
        fbinterstitialAd2 = new InterstitialAd(this, DripConstants.fb_inter2);
        fbinterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                customProgress.hideProgress();
                Intent intent = new Intent(StartActivity.this, HomeScreenActivity.class);
                // Opens home, finishes this screen so back from home skips it, and clears
                // KEY_INTER so the next creation skips the preload.
                startActivity(intent);
                StartActivity.this.finish();
                DripConstants.setPrefValue(StartActivity.this, DripConstants.KEY_INTER,false);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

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

        // The interstitial preload is gated by KEY_INTER. It is true when the last screen to check
        // found no ad ready, and false after an ad closed.
        if (DripConstants.getPrefValue(StartActivity.this,DripConstants.KEY_INTER)) {

            if (DripConstants.isadd.equalsIgnoreCase("ironsource")) {
                // Attached before the load starts; only the close callback acts, and the other
                // callbacks just log.
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        Log.e("ironsource", "onInterstitialAdReady");
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        // A failed load is only logged; openHome then finds nothing ready and goes
                        // home directly.
                        Log.e("ironsource", "onInterstitialAdLoadFailed " + ironSourceError.getErrorMessage()+"     "+ironSourceError);
                    }

                    @Override
                    public void onInterstitialAdOpened() {
                        Log.e("ironsource", "onInterstitialAdOpened");
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        // Unlike the Facebook dismiss path, this does not finish StartActivity, so
                        // it stays beneath HomeScreenActivity. KEY_INTER is cleared so the next
                        // creation skips the preload.
                        Intent intent = new Intent(StartActivity.this, HomeScreenActivity.class);
                        startActivity(intent);
                        DripConstants.setPrefValue(StartActivity.this,DripConstants.KEY_INTER,false);
                        Log.e("ironsource", "onInterstitialAdClosed");
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {
                        Log.e("ironsource", "onInterstitialAdShowSucceeded");
                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        Log.e("ironsource", "onInterstitialAdShowFailed");
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                        Log.e("ironsource", "onInterstitialAdClicked");
                    }
                });
                IronSource.loadInterstitial();
            } else {
                // isshow is a second switch for the Facebook preload. Any exception from loadAd is
                // dropped, leaving isAdLoaded false, so openHome falls through to the other
                // branches.
                if (DripConstants.isshow) {

                    try {
                        fbinterstitialAd2.loadAd();
                    } catch (Exception e) {
                    }
                }
            }
        }

        // checkNewInstall returns false only on its first call after install, so the download
        // count is posted once until the app's data is cleared.
        if (!checkNewInstall(StartActivity.this)) {
            dwdcount();
        }

        moreapp = (RelativeLayout) findViewById(R.id.moreapp);
        moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreDailog();
            }
        });

    }

    /**
     * Builds the more-apps grid afresh on each call from the current DripConstants.modelAds, so it
     * shows whatever the config fetch has stored by that moment.
     */
    public void openMoreDailog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.trandingdailog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView clss = (ImageView) dialog.findViewById(R.id.clss);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recycle_view_start);
        afterStartActivity = new ixvatec.pixelapps.editorphoto.Tools.AfterStartActivity(this, DripConstants.modelAds);
        // Three columns per row; for example, 7 apps fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(afterStartActivity);
        final ImageView arr1 = (ImageView) dialog.findViewById(R.id.arr1);
        final ImageView arr2 = (ImageView) dialog.findViewById(R.id.arr2);
        // One Animation instance drives both arrows, so they move in step.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move2);

        clss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        arr1.startAnimation(animation);
        arr2.startAnimation(animation);
        dialog.show();
    }

    /**
     * Chooses by readiness rather than by isadd: a loaded Facebook ad first, then a ready
     * IronSource ad, then direct navigation.
     */
    public void openHome(View v) {

        if (fbinterstitialAd2 != null && fbinterstitialAd2.isAdLoaded()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fbinterstitialAd2.show();
                }
            }, 2000);

            // The overlay appears at once and the ad shows 2000 ms later. The dismiss listener
            // from onCreate hides the overlay and finishes this screen.
            customProgress.showProgress(this, "Ad Is Loading..", true);
            Log.e("inter122", "disp");

        } else {
            if (IronSource.isInterstitialReady()) {
                // Navigation is left to the IronSource close listener.
                IronSource.showInterstitial();
                Log.e("ironsource", "Yes");
            } else {
                // With isadd set to facebook, a new load starts for the next tap while the user
                // goes home now; the listener from onCreate handles that ad's dismissal.
                if(DripConstants.isadd.equalsIgnoreCase("facebook")) {
                    fbinterstitialAd2.loadAd();
                }
                Intent intent = new Intent(StartActivity.this, HomeScreenActivity.class);
                startActivity(intent);

                // Sets KEY_INTER so the next screen that checks it preloads an interstitial.
                DripConstants.setPrefValue(StartActivity.this, DripConstants.KEY_INTER,true);
                Log.e("ironsource", "No");
            }


        }

    }

    @Override
    protected void onDestroy() {
        // loadFbNative keeps the ad manager and the ad view made with this screen's context in
        // static fields: release them, so the finished screen can be freed.
        FacebookTempletsDesign.manager = null;
        FacebookTempletsDesign.nativeAdScrollView = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back opens the AfterStartActivity screen of this package, not the Tools adapter of the
        // same name, and leaves this screen unfinished beneath it.
        startActivity(new Intent(StartActivity.this, AfterStartActivity.class));
    }

    private void getResponse() {
        // ScalarsConverterFactory delivers the body as a raw String, which getadapterresponse
        // parses by hand.
        Services service = new Retrofit.Builder().baseUrl(DripConstants.BASE_URL).addConverterFactory(ScalarsConverterFactory.create()).build().create(Services.class);
        service.getdata(getPackageName()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("Responsestringddd", String.valueOf(response.body()));
                // Non-2xx responses and empty bodies are only logged, and the earlier
                // DripConstants values stay as they were.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.i("onSuccess", response.body().toString());
                        String jsonresponse = response.body().toString();
                        getadapterresponse(jsonresponse);
                    } else {
                        Log.i("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("WEEE", t.getMessage());
            }
        });
    }

    /**
     * Expects app_policy, app_moreapp and a data array of objects with appName, appIcon and
     * appPackageName. The list is cleared before any key is read, and a missing key throws
     * JSONException, which stops the parse at that point. Example: if the second of three entries
     * lacks appIcon, both links are set and the list holds only the first entry.
     */
    private void getadapterresponse(String jsonresponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonresponse);
            String msg;
            DripConstants.modelAds.clear();
            msg = jsonObject.getString("app_policy");
            DripConstants.PrivacyPolicy = msg;
            msg = jsonObject.getString("app_moreapp");
            DripConstants.MoreApp = msg;
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                msg = jsonObject1.getString("appName");
                String appicon = jsonObject1.getString("appIcon");
                String apppackage = jsonObject1.getString("appPackageName");
                Log.e("Respo",msg);
                ModelAds ads = new ModelAds();
                ads.setAppIcon(appicon);
                ads.setAppName(msg);
                ads.setAppPackageName(apppackage);
                DripConstants.modelAds.add(ads);
            }

            // No disk cache, so the icon is fetched again on each load. A load error shows
            // R.mipmap.icon128, and any exception from the request is dropped without touching the
            // parsed values.
            if (DripConstants.banner_icon != null) {
                try {
                    Glide.with(this).load(DripConstants.banner_icon).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().error(R.mipmap.icon128).into(banner);
                } catch (Exception e) {
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void rateClk(View v) {
        // Tries the store app through the market: scheme first. ActivityNotFoundException means
        // nothing handles that scheme, so the web store page opens instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store as a separate document task kept out of history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void moreClk(View v) {
        try {
            // Opens the more-apps link from the config; if no activity handles it, nothing
            // happens.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(DripConstants.MoreApp)));
        } catch (ActivityNotFoundException e) {

        }
    }

    public void shareClk(View v) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "";
            shareBody = getResources().getString(R.string.app_name);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);

            // The link is built from a fixed package name rather than getPackageName().
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    "\nLet me recommend you this Drip Art Effect \n\n" + "https://play.google.com/store/apps/details?id="
                            + "ixvatec.pixelapps.editorphoto" + "\n\n");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    // Returns true if the app was started before; marks the install on the first call.
    public static boolean checkNewInstall(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        boolean newInstall = mPrefs.getBoolean(INSTALL_PREF, false);
        if (!newInstall) {
            // commit() writes synchronously, so the flag is stored before this method returns.
            mPrefs.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return newInstall;
    }

    /**
     * Reports this install to the backend by package name. The result is only logged and failures
     * are ignored, so the call is never retried.
     */
    private void dwdcount() {
        Services service = new Retrofit.Builder().baseUrl(DripConstants.BASE_URL).addConverterFactory(ScalarsConverterFactory.create()).build().create(Services.class);
        service.postdwn(
                getPackageName()
        ).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("Responsestring", String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.i("onSuccess", response.body().toString());
                    } else {
                        Log.i("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    public void openPrivacy(View v) {
        // Uses the policy link from the config response; until that response arrives, the value is
        // whatever DripConstants started with.
        Uri uri = Uri.parse(DripConstants.PrivacyPolicy);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
