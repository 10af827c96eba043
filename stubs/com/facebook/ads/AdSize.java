// Stand-in for the Facebook Audience Network SDK (not served): no ad ever loads.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
