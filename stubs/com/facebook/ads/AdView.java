// Stand-in for the Facebook Audience Network SDK (not served): no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner: loading always ends in onError. */
public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }
}
