/*
 * Stand-in for Facebook Audience Network's Ad (an ad service, not served here): the ad handed to
 * the listeners.
 */
package com.facebook.ads;

public interface Ad {
}
