/*
 * Part of the Facebook Audience Network stand-in (an ad service, not served here): no ad network
 * is reached, so a load reports onError with NO_FILL, posted to the main looper as a network
 * answer would be.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class NoFillAd implements Ad {
    AdListener listener;

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NoFillAd.this, AdError.NO_FILL);
                }
            }
        });
    }
}
