/*
 * Stand-in for Facebook Audience Network's AdSettings (an ad service, not served here): test
 * devices mean nothing when no ad is ever loaded.
 */
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
