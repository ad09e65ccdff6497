package com.fenletro.ramadanlivewallpapernew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenletro.ramadanlivewallpapernew.activity.SplashActivity;
import com.fenletro.ramadanlivewallpapernew.activity.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import java.util.concurrent.TimeUnit;

/** Moves through the app as a user would: follows started activities, waits, touches. */
final class Flow {

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets work on other threads (Glide, AsyncTask) finish and post back. */
    static void settle() throws InterruptedException {
        // Takes about 1 s in all. The real sleeps give other threads time, and each idle runs what
        // they posted back.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Keeps external storage in one place for the whole run, as on a device: FileProvider keeps
     * the first root it sees for the life of the process.
     */
    static void fixedStorage() {
        ShadowEnvironment.setExternalStorageDirectory(new File("target/external").getAbsoluteFile().toPath());
    }

    /** The home screen, reached from the launcher's splash. */
    static StartActivity home() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3 s of main-looper time lets the splash's delayed start of the home screen run.
        idle(3000);
        return follow(splash, StartActivity.class);
    }

    /** Starts the activity that {@code from} last asked for, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // If nothing was started, next is null and the test fails here.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps the view and starts what it opened. */
    static <T extends Activity> T follow(Activity from, Class<T> expected, int viewId) {
        from.findViewById(viewId).performClick();
        return follow(from, expected);
    }

    /** Sends a touch to the window at the given window points, one pair per finger. */
    static void touch(Activity activity, int action, float... xy) {
        // A trailing odd value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Ids equal indexes, so the pointer index packed into an action also names the id.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. Precision is 1, and meta state, buttons, device,
        // edges, source and flags are all 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Going through the decor view uses normal hit-testing, as a real touch does. This is why
        // the points are in window coordinates.
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A point of the view, given as a fraction of its size, in window coordinates. */
    static float[] at(View view, float fx, float fy) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // 0.5, 0.5 gives the centre: a 200x100 view at (10, 50) gives (110, 100).
        return new float[]{location[0] + view.getWidth() * fx, location[1] + view.getHeight() * fy};
    }
}
