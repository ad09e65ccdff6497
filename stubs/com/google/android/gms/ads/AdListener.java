// Stand-in for Google's ads SDK (not served here): the ad loaded and the ad closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
