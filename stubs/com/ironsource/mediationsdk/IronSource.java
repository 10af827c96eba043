// Stand-in for the IronSource mediation SDK (not served): no interstitial is ever ready.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    public enum AD_UNIT {
        INTERSTITIAL
    }

    private static InterstitialListener listener;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    /** Always ends in onInterstitialAdLoadFailed of the listener set last. */
    public static void loadInterstitial() {
        if (listener != null) {
            listener.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to show"));
        }
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
    }
}
