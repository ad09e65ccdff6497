/*
 * Checks the ad rules across screens, with each test set up as a new process would be: the static
 * ad counter and time flag are reset and storage is fixed first. Offline, every banner must be
 * GONE and no interstitial counted. Online, the first screen shows one interstitial, and the next
 * is held back until enough time has passed.
 */
package com.fenletro.ramadanlivewallpapernew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.fenletro.ramadanlivewallpapernew.activity.CreationsActivity;
import com.fenletro.ramadanlivewallpapernew.activity.ShareActivity;
import com.fenletro.ramadanlivewallpapernew.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void newProcess() {
        SplashActivity.adShownCount = 0;
        SplashActivity.adTimeUp = false;
        Flow.fixedStorage();
    }

    /**
     * Every screen receives both extras it may read, so one helper opens any of them; it then runs
     * 100 ms of posted work.
     */
    private Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen, new Intent()
                .putExtra("path", "frames/frame1.png").putExtra("uripath", "content://none/x.jpg")).setup().get();
        Flow.idle(100);
        return activity;
    }

    private int banner(Activity activity) {
        return activity.findViewById(R.id.adView).getVisibility();
    }

    @Test
    public void offlineEveryBannerIsHiddenAndNoInterstitialShows() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what isNetworkAvailable reads as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        Flow.home();
        assertEquals(View.GONE, banner(open(MainActivity.class)));
        assertEquals(View.GONE, banner(open(CreationsActivity.class)));
        assertEquals(View.GONE, banner(open(ShareActivity.class)));
        assertEquals(0, SplashActivity.adShownCount);
    }

    @Test
    public void onlineTheFirstScreenShowsOneAndTheNextOnlyAfterFourSeconds() {
        Flow.home();
        assertEquals(View.VISIBLE, banner(open(MainActivity.class)));
        assertEquals(1, SplashActivity.adShownCount);
        // Timeline: about 1.1 s after the first ad the second screen must not count one. After 3
        // more seconds, about 4.2 s in, the third screen does.
        Flow.idle(1000);
        open(CreationsActivity.class);
        assertEquals(1, SplashActivity.adShownCount);
        Flow.idle(3000);
        assertEquals(View.VISIBLE, banner(open(ShareActivity.class)));
        assertEquals(2, SplashActivity.adShownCount);
    }
}
