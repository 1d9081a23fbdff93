// Stand-in for Google Mobile Ads, which is not rebuilt here: starting the ads only records that
// they were started, and no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
