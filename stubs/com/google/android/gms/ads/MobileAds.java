// Stand-in for Google Mobile Ads, which is not rebuilt here: starting the ads shows none.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
