/*
 * Stand-in for Facebook Audience Network's NativeAdView (an ad service, not served here). The
 * stand-in NativeAd never loads, so render only gives an empty view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_400
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
