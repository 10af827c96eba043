// Stand-in for the Facebook Audience Network SDK (not served): no ad ever loads.
package com.facebook.ads;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }
}
