/*
 * Checks the home screen reached through a real splash start. The frame grid must list three
 * frames, and a tapped one must open the editor with its path on a card of set proportions. The
 * creations button must open its screen, and a promoted icon must open a store page through a
 * market URI.
 */
package com.fenletro.ramadanlivewallpapernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletro.ramadanlivewallpapernew.activity.CreationsActivity;
import com.fenletro.ramadanlivewallpapernew.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void tappedFrameOpensEditorWithThatFrameOnA3to5Card() throws Exception {
        StartActivity home = Flow.home();
        RecyclerView frames = home.findViewById(R.id.recyclerview);
        assertEquals(3, frames.getAdapter().getItemCount());
        // Lets work on other threads post back before the tap.
        Flow.settle();
        // Taps the second entry, so the expected path depends on the listing order.
        frames.getChildAt(1).findViewById(R.id.rootlayout).performClick();
        Flow.idle(500);
        MainActivity editor = Flow.follow(home, MainActivity.class);
        assertEquals("frames/frame2.png", editor.getIntent().getStringExtra("path"));
        Drawable frame = editor.frameImage.getDrawable();
        assertNotNull(frame);
        assertEquals(480, frame.getIntrinsicWidth());
        View card = editor.findViewById(R.id.cardview);
        // The card's height is 3.2 quarters, or 80%, of the screen height, and its width is 0.6 of
        // that: a 1920 px screen gives 1536 by 921.
        int height = (int) (AppUtils.screenHeight / 4.0 * 3.2);
        assertEquals(height, card.getHeight());
        assertEquals((int) (height * 0.6f), card.getWidth());
    }

    @Test
    public void buttonOpensCreations() {
        Flow.follow(Flow.home(), CreationsActivity.class, R.id.creations);
    }

    @Test
    public void promotedIconOpensItsStorePage() {
        StartActivity home = Flow.home();
        GridView apps = home.findViewById(R.id.moreapps);
        ImageView icon = apps.getChildAt(0).findViewById(R.id.moreAppsView);
        icon.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The icon's click must build a VIEW intent with a market details URI for the promoted
        // app.
        assertEquals("market://details?id=com.fenletro.greetingcards", store.getDataString());
    }
}
