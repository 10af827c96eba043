/*
 * Creates a Facebook interstitial for the fb_inter1 unit on construction and starts loading it,
 * keeping it in a static field.
 */
package ixvatec.pixelapps.editorphoto.Tools;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

public class FacebookAdManager {
    public static InterstitialAd fbInterstial;
    private Context ctx;

    public FacebookAdManager(Context ctx) {
        this.ctx = ctx;
        createAd();
    }

    public void createAd() {
        fbInterstial = new InterstitialAd(this.ctx, DripConstants.fb_inter1);
        requestfb1NewInterstitial();
    }

    /**
     * Reloads whichever interstitial the last constructed manager stored; it throws
     * NullPointerException if no manager has been made yet.
     */
    public static void requestfb1NewInterstitial() {
        fbInterstial.loadAd();
    }
}
