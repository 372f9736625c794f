/*
 * Stand-in for Facebook Audience Network's Ad type (com.facebook.ads). The ad network cannot be
 * reached here, so no ad is ever filled; this only names the ad objects that listeners are told about.
 */
package com.facebook.ads;

public interface Ad {
}
