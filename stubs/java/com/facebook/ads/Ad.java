package com.facebook.ads;

/**
 * Stand-in for Audience Network's Ad type (ad services are not rebuilt here).
 */
public interface Ad {
}
