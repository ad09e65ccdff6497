/*
 * Tests stickers in the editor, opened before each test on frames/frame1.png with no background
 * bitmap left from earlier. pick() taps the sticker button and moves to StickerActivity. It taps
 * one grid item, hands the picker's result back to the editor and returns the newest sticker,
 * recording where the sticker layer sits in the window. touch() and drag() then send gestures in
 * layer coordinates, so they must come after a pick(). The tests cover selecting and moving, the
 * corner handle that scales and rotates, the delete handle, and a touch beside a turned sticker.
 */
package com.fenletro.ramadanlivewallpapernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletro.ramadanlivewallpapernew.activity.StickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private MainActivity editor;
    private RelativeLayout layer;
    private int[] layerAt = new int[2];

    @Before
    public void openEditor() {
        // The field is static, so a bitmap from an earlier test would otherwise carry over.
        AppUtils.backgroundBitmap = null;
        Flow.home();
        editor = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("path", "frames/frame1.png")).setup().get();
        layer = editor.findViewById(R.id.stickerview);
    }

    private StickerView pick(int position) throws Exception {
        editor.findViewById(R.id.sticker2).performClick();
        Flow.idle(500);
        // peekNextStartedActivity leaves the intent queued; it is kept as the request that
        // receiveResult answers.
        Intent request = shadowOf(editor).peekNextStartedActivity();
        StickerActivity picker = Flow.follow(editor, StickerActivity.class);
        Flow.idle(100);
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        grid.getChildAt(position).findViewById(R.id.rootlayout).performClick();
        assertTrue(picker.isFinishing());
        // receiveResult hands the picker's result code and data to the editor as if the picker had
        // returned.
        shadowOf(editor).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Flow.settle();
        // Read after settling so the offset matches the final layout.
        layer.getLocationInWindow(layerAt);
        // A newly added sticker is the layer's last child.
        return (StickerView) layer.getChildAt(layer.getChildCount() - 1);
    }

    /** Sends one finger's gesture in sticker-layer coordinates. */
    private void touch(int action, float x, float y) {
        // layerAt stays {0, 0} until pick() fills it, so before a pick the gesture would land at
        // plain window coordinates.
        Flow.touch(editor, action, layerAt[0] + x, layerAt[1] + y);
    }

    private void drag(float[] from, float[] to) {
        // Only one move is sent between down and up, so the sticker has to follow it in a single
        // step.
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
    }

    @Test
    public void pickedStickersShowAndATouchSelectsAndDragsOne() throws Exception {
        StickerView first = pick(0);
        StickerView second = pick(1);
        assertEquals(2, layer.getChildCount());
        // Adding the second sticker leaves only it in edit mode.
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);

        float[] centre = second.center();
        drag(centre, new float[]{centre[0], centre[1] + 150});
        assertEquals(centre[1] + 150, second.center()[1], 0.01f);

        // The second sticker has moved away, so a tap at its old centre is expected to land on the
        // first one and select it.
        touch(MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(MotionEvent.ACTION_UP, centre[0], centre[1]);
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);

        View card = editor.findViewById(R.id.resizelayout);
        Bitmap shot = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/stickers.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void cornerHandleScalesAndRotatesAboutTheCentre() throws Exception {
        StickerView sticker = pick(0);
        float[] c = sticker.center();
        float[] corner = sticker.corners();
        // corners() is read as x,y pairs; pair 4-5 is the handle being dragged and pair 0-1 lies
        // opposite it across the centre.
        float dx = corner[4] - c[0];
        float dy = corner[5] - c[1];
        // Twice as far from the centre and a quarter turn on: twice the size, turned 90 degrees.
        float[] target = {c[0] - 2 * dy, c[1] + 2 * dx};
        // For example, with dx = 50 and dy = 50 the target is the centre plus (-100, 100), and the
        // opposite corner must end at the centre plus (100, -100).
        drag(new float[]{corner[4], corner[5]}, target);
        float[] after = sticker.corners();
        assertEquals(target[0], after[4], 0.5f);
        assertEquals(target[1], after[5], 0.5f);
        assertEquals(c[0] + 2 * dy, after[0], 0.5f);
        assertEquals(c[1] - 2 * dx, after[1], 0.5f);
        // The centre stays put to within half a pixel, since scaling and rotation are about it.
        assertEquals(c[0], sticker.center()[0], 0.5f);
    }

    @Test
    public void deleteHandleRemovesTheSticker() throws Exception {
        StickerView sticker = pick(0);
        float[] corner = sticker.corners();
        // Corner pair 0-1 holds the delete handle.
        touch(MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touch(MotionEvent.ACTION_UP, corner[0], corner[1]);
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void touchBesideATurnedPictureFallsThroughToTheBackgroundAndEndsEditing() throws Exception {
        StickerView sticker = pick(2);
        float[] c = sticker.center();
        float[] corner = sticker.corners();
        // Turn it by 45 degrees: its old top-left corner is now off the picture.
        float dx = corner[4] - c[0];
        float dy = corner[5] - c[1];
        // r is the centre-to-handle distance, so the drag keeps the size and only turns the
        // sticker.
        float r = (float) Math.hypot(dx, dy);
        drag(new float[]{corner[4], corner[5]}, new float[]{c[0], c[1] + r});
        // 3 px in from the new bottom point is on the picture; 3 px in from the old top-left
        // corner no longer is.
        assertTrue(sticker.isOnBitmap(c[0], c[1] + r - 3));
        assertFalse(sticker.isOnBitmap(corner[0] + 3, corner[1] + 3));
        assertTrue(sticker.inEdit);
        touch(MotionEvent.ACTION_DOWN, corner[0] + 3, corner[1] + 3);
        touch(MotionEvent.ACTION_UP, corner[0] + 3, corner[1] + 3);
        assertFalse(sticker.inEdit);
    }
}
