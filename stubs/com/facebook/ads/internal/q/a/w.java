/*
 * Stand-in for an internal type of Facebook Audience Network (an ad service, not served here) that
 * c.java uses: the form in which an image source gives its data; b asks for Base64 text.
 */
package com.facebook.ads.internal.q.a;

public enum w {
    b
}
