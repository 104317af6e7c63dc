/*
 * Stand-in for Facebook Audience Network's NativeAd (an ad service, not served here): its load
 * always fails with NO_FILL (see NoFillAd).
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NoFillAd {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }
}
