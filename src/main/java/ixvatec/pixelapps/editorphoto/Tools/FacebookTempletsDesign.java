/*
 * Loads Facebook native and banner ads into given containers and swaps a shimmer loading
 * placeholder for the ad once it arrives. Each loader builds the ad object, attaches a listener
 * and starts the load. On success the listener hides the placeholder layout, stops the shimmer and
 * shows the ad; errors leave the placeholder in place. loadFbNative1 saves its context and views
 * in static fields, because its listener hands only the ad to inflateAd, which reads those fields
 * to build a custom layout. All state is static, so a later call replaces what an earlier one
 * stored.
 */
package ixvatec.pixelapps.editorphoto.Tools;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import ixvatec.pixelapps.editorphoto.R;

public class FacebookTempletsDesign {
    public static NativeAd nativeAd;
    public static AdView fbBannerAdView;
    public static NativeAdScrollView nativeAdScrollView;
    public static NativeAdsManager manager;
    public static LinearLayout adView;
    public static Context appCntxt;
    public static NativeAdLayout adLayout;
    public static ShimmerFrameLayout mShimmerViewContainer1;
    public static RelativeLayout rel;
    public static View llad;

    public static void loadFbNative(final Context context, final NativeAdLayout native_ad_container, String fb_native1, final ShimmerFrameLayout mShimmerViewContainer, final RelativeLayout rel) {
        // The last argument is the number of ads requested, here one.
        manager = new NativeAdsManager(context, fb_native1, 1);
        manager.setListener(new NativeAdsManager.Listener() {
            public void onAdsLoaded() {
                rel.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmerAnimation();
                // The scroll view pulls its ads from the manager and renders each with the SDK's
                // 300-high template.
                nativeAdScrollView = new NativeAdScrollView(context, manager, NativeAdView.Type.HEIGHT_300);
                native_ad_container.addView(nativeAdScrollView);
            }

            // An error does nothing, so the shimmer keeps running and the placeholder stays
            // visible.
            public void onAdError(AdError error) {
            }
        });
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media before reporting the
        // load.
        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    public static void createFBLoadBanner(Context context, RelativeLayout adContainer, String fb_banner2, final ShimmerFrameLayout mShimmerViewContainer, final RelativeLayout rel) {
        fbBannerAdView = new AdView(context, fb_banner2, AdSize.BANNER_HEIGHT_50);
        // The banner view joins the container right away; only the placeholder's visibility
        // changes when the ad loads.
        adContainer.addView(fbBannerAdView);
        fbBannerAdView.setAdListener(new AdListener() {
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
                rel.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmerAnimation();
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        fbBannerAdView.loadAd();
    }

    public static void loadFbNative1(Context appCntxt, NativeAdLayout adLayout, String fb_native2, ShimmerFrameLayout mShimmerViewContainer1, RelativeLayout rel, LinearLayout llad) {
        // These fields carry the caller's context and views to inflateAd, which receives only the
        // ad; ViewCreationImages clears them in onDestroy.
        FacebookTempletsDesign.appCntxt = appCntxt;
        FacebookTempletsDesign.mShimmerViewContainer1 = mShimmerViewContainer1;
        FacebookTempletsDesign.rel = rel;
        FacebookTempletsDesign.adLayout = adLayout;
        FacebookTempletsDesign.llad = llad;
        nativeAd = new NativeAd(FacebookTempletsDesign.appCntxt, fb_native2);
        nativeAd.setAdListener(new NativeAdListener() {

            public void onError(Ad ad, AdError adError) {
                Log.e("Adrreee", String.valueOf(adError.getErrorMessage()));
            }

            public void onAdLoaded(Ad ad) {
                // The callback may belong to an ad that a later loadFbNative1 call replaced;
                // comparing it with the current static ad drops such stale loads.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    private static void inflateAd(NativeAd nativeAd) {
        mShimmerViewContainer1.stopShimmerAnimation();
        rel.setVisibility(View.GONE);
        // Drops any earlier interaction binding before registerViewForInteraction binds the new
        // views at the end.
        nativeAd.unregisterView();
        // The container is looked up inside llad, so the adLayout passed to loadFbNative1 is
        // replaced by the native_ad_container22 found there.
        adLayout = llad.findViewById(R.id.native_ad_container22);
        LayoutInflater inflater = LayoutInflater.from(appCntxt);
        // Inflating with attachToRoot false takes the LayoutParams from adLayout, and the next
        // line adds the view explicitly.
        adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_ad_layout2, adLayout, false);
        adLayout.addView(adView);
        LinearLayout adChoicesContainer = llad.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(appCntxt, nativeAd, adLayout);
        // Clearing first leaves only one AdOptionsView in the container when an ad is inflated
        // again into the same views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the button take clicks; the media and icon views are passed
        // separately for the SDK to fill.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
