/*
 * Runs once at launch. It starts the mobile ads SDK and creates the static interstitial, request
 * and countdown timer that CreationsActivity and ShareActivity read and restart. It also records
 * the display size into AppUtils and, after three seconds, replaces itself with StartActivity. The
 * timer sets how often the shared interstitial may be shown: adTimeUp becomes true only when a
 * countdown finishes, and the ad is reloaded at that moment.
 */
package com.fenletro.ramadanlivewallpapernew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.fenletro.ramadanlivewallpapernew.AppUtils;
import com.fenletro.ramadanlivewallpapernew.R;

public class SplashActivity extends AppCompatActivity {
    public static AdRequest adRequest;
    public static InterstitialAd interstitialAd;
    public static CountDownTimer adTimer;
    /**
     * Starts false. Each tick sets it false and onFinish sets it true, so it is true only after a
     * countdown has run to its end.
     */
    public static boolean adTimeUp;
    /**
     * Incremented by the other activities' ad listeners on close. While it is 0 they show the ad
     * without waiting for the timer.
     */
    public static int adShownCount;
    private int adIntervalSeconds = 4;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);


        // 4 seconds times 1000 gives a 4000 ms countdown ticking every 50 ms, so about 80 ticks
        // each reset adTimeUp to false before onFinish runs.
        adTimer = new CountDownTimer(this.adIntervalSeconds * 1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                System.out.println("qqqqqqqqqqqqq    goingon..");
                SplashActivity.adTimeUp = false;
            }

            @Override
            public void onFinish() {
                System.out.println("qqqqqqqqqqqqq    11111111");
                SplashActivity.adTimeUp = true;

                // load the next interstitial ad
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        };


        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Pixel size of the display as it is at launch, stored in static AppUtils fields for other
        // screens to read.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AppUtils.screenWidth = displayMetrics.widthPixels;
        AppUtils.screenHeight = displayMetrics.heightPixels;
        // Opens StartActivity after 3000 ms; finishing the splash keeps it out of the back stack.
        // Closing the splash before then cancels it.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, StartActivity.class));
                SplashActivity.this.overridePendingTransition(R.anim.go2, R.anim.go1);
                SplashActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every pending callback and message posted on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
