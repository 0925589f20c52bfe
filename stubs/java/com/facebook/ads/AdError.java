package com.facebook.ads;

/**
 * Stand-in for Audience Network's AdError (ad services are not rebuilt here); the stand-in ads
 * never fail, so none is made.
 */
public class AdError {
}
