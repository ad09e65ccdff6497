// Stand-in for Google's ads SDK (not served here): a() is the ad loaded, c() the ad closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void c() {
    }
}
