// Stand-in for Google's ads SDK (not served here): shows nothing and loads nothing from the
// network. loadAd marks the ad loaded; show() shows a loaded ad once, and the user closing it is
// reported to the listener's onAdClosed() on the main thread after the current message.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The ad counts as loaded at once, and unlike the SDK, onAdLoaded is never called.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
