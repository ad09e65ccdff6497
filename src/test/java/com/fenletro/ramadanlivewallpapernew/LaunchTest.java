/*
 * Runs the app the way a launcher would, under Robolectric. It resolves the package's launch
 * intent and checks that it names SplashActivity, then builds that screen. It runs three seconds
 * of main-looper time so the splash finishes and starts StartActivity, then builds StartActivity
 * from the intent it sent. After a fixed wait for image loading, it draws the home screen's window
 * into a bitmap and writes it as target/start-screen.png, printing where it went.
 */
package com.fenletro.ramadanlivewallpapernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenletro.ramadanlivewallpapernew.activity.SplashActivity;
import com.fenletro.ramadanlivewallpapernew.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Starts the app as its launcher does; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIntentEndsOnHomeScreen() throws Exception {
        Context context = InstrumentationRegistry.getInstrumentation().getTargetContext();
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the next line would then fail with a NullPointerException rather than an assertion.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The static screen height must already be positive once setup has run, before any delayed
        // work.
        assertTrue(AppUtils.screenHeight > 0);
        // Only tasks due within these three seconds run; if the splash waits longer before moving
        // on, the next two assertions fail.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());

        Activity top = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        for (int i = 0; i < 20; i++) { // Glide decodes the thumbnails on its own threads
            // The real sleep lets those threads finish, and idling afterwards delivers what they
            // posted to the main thread; twenty rounds give about two seconds of each.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        System.out.println("Activity on top: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must have been laid out
        // during setup.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
