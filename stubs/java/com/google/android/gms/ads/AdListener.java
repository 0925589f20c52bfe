package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdListener (ad services are not rebuilt here): does nothing by default.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
