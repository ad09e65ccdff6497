// Stand-in for Google's ads SDK (not served here): a banner that is a plain grey strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * This requests no ad, unlike the SDK's, which fetches one over the network.
     */
    public void loadAd(AdRequest request) {
    }
}
