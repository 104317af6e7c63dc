/*
 * Stand-in for an internal type of Facebook Audience Network (an ad service, not served here) that
 * c.java decodes: an image source holding an encoded image as Base64 text.
 */
package com.facebook.ads.internal.q.b;

import com.facebook.ads.internal.q.a.w;

public class b {
    private final String base64;

    public b(String base64) {
        this.base64 = base64;
    }

    public String a(w form) {
        return base64;
    }
}
