/*
 * Splash screen that waits about five seconds, may preload an interstitial ad, and then moves on
 * to StartActivity. The preload runs only when the shared-preference flag KEY_INTER is set. It
 * uses IronSource when DripConstants.isadd says so, and otherwise the static Facebook interstitial
 * reached through FacebookAdManager. A delayed task then checks the Facebook ad first and
 * IronSource second and shows whichever is ready; that ad's close callback does the navigation.
 * With no ad ready, the task navigates itself. KEY_INTER is cleared after an ad closes and set
 * again when none was ready, so a launch that showed an ad skips the preload on the next launch.
 */
package ixvatec.pixelapps.editorphoto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.onesignal.OneSignal;

import ixvatec.pixelapps.editorphoto.Tools.DripConstants;
import ixvatec.pixelapps.editorphoto.Tools.FacebookAdManager;
import ixvatec.pixelapps.editorphoto.Tools.OurCustomProgress;

public class LodingActivity extends AppCompatActivity {
    /**
     * Shared progress overlay from OurCustomProgress.getInstance(); the timed task shows it before
     * the Facebook ad, and the ad's dismiss callback hides it.
     */
    OurCustomProgress ourCustomProgress;
    FacebookAdManager facebookAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loding);

        ourCustomProgress = OurCustomProgress.getInstance();
        // OneSignal is initialised on every splash start. Notifications that arrive while the app
        // is in the foreground are shown as system notifications, and the device is unsubscribed
        // when notifications are disabled.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        // KEY_INTER gates only the preload; the delayed check below runs either way.
        if (DripConstants.getPrefValue(LodingActivity.this,DripConstants.KEY_INTER)) {

            if(DripConstants.isadd.equalsIgnoreCase("ironsource")) {
                Log.e("ironsource","True");
                // Initialised for interstitials only, and a load starts at once. Readiness is
                // polled later by the delayed task rather than acted on in onInterstitialAdReady.
                IronSource.init(this, DripConstants.iron_source, IronSource.AD_UNIT.INTERSTITIAL);
                IronSource.loadInterstitial();

                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        Log.e("ironsource", "onInterstitialAdReady");
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        // A failed load is only logged; the delayed task then finds nothing ready
                        // and navigates by itself.
                        Log.e("ironsource", "onInterstitialAdLoadFailed " + ironSourceError.getErrorMessage()+"     "+ironSourceError);
                    }

                    @Override
                    public void onInterstitialAdOpened() {
                        Log.e("ironsource", "onInterstitialAdOpened");
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        // The close callback, not the timer, leaves the splash. It opens
                        // StartActivity, finishes this screen so back cannot return to it, and
                        // clears KEY_INTER so the next launch skips the preload.
                        Intent intent = new Intent(LodingActivity.this, StartActivity.class);
                        startActivity(intent);
                        LodingActivity.this.finish();
                        DripConstants.setPrefValue(LodingActivity.this,DripConstants.KEY_INTER,false);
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
            }else {
                // The ad itself is reached through the static FacebookAdManager.fbInterstial, not
                // through this instance.
                facebookAdManager=new FacebookAdManager(this);
                new FacebookAdManager(this);
                // If fbInterstial is null, setAdListener throws NullPointerException, which the
                // empty catch drops; the splash still leaves through the timed fallback below.
                try {
                    FacebookAdManager.fbInterstial.setAdListener(new InterstitialAdListener() {
                    public void onInterstitialDismissed(Ad ad)
                    {
                        // Hides the "Ad Is Loading.." overlay that the timed task put up, then
                        // opens StartActivity, finishes the splash and clears KEY_INTER.
                        ourCustomProgress.hideProgress();
                        Intent intent = new Intent(LodingActivity.this, StartActivity.class);
                        startActivity(intent);
                        LodingActivity.this.finish();
                        DripConstants.setPrefValue(LodingActivity.this, DripConstants.KEY_INTER,false);
                    }
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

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
                    public void onLoggingImpression(Ad ad)
                    {

                    }
                });
                } catch (Exception e) {
                }
            }
        }

        // Runs once, 5000 ms after onCreate. A loaded Facebook ad takes priority whatever isadd
        // says; IronSource comes second; otherwise the task navigates directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FacebookAdManager.fbInterstial != null && FacebookAdManager.fbInterstial.isAdLoaded()) {
                    // The overlay appears first and the ad shows 1000 ms later. The dismiss
                    // listener set above then hides the overlay and navigates, so this branch does
                    // not navigate itself.
                    ourCustomProgress.showProgress(LodingActivity.this, "Ad Is Loading..", true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FacebookAdManager.fbInterstial.show();
                        }
                    }, 1000);

                } else {
                    // Showing here leaves navigation to onInterstitialAdClosed.
                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial();
                        Log.e("ironsource","Yes");
                    } else {
                        Intent intent = new Intent(LodingActivity.this, StartActivity.class);
                        startActivity(intent);
                        LodingActivity.this.finish();
                        // No ad was ready, so KEY_INTER is set to true and the next launch
                        // preloads again.
                        DripConstants.setPrefValue(LodingActivity.this, DripConstants.KEY_INTER,true);
                        Log.e("ironsource","No");
                    }
                }
            }
        }, 5000);

    }

    /**
     * Back is swallowed, so the splash can be left only by the timed task or by an ad's close
     * callback.
     */
    @Override
    public void onBackPressed() {

    }

}
