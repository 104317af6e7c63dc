/*
 * Stand-in for Facebook Audience Network's InterstitialAd (an ad service, not served here): its
 * load always fails with NO_FILL (see NoFillAd).
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        return false;
    }
}
