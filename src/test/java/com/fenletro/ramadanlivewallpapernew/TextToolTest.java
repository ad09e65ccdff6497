/*
 * Tests the text tool. Before each test the editor opens on frames/frame1.png and its font button
 * starts TextActivity; the start request is kept so done() can hand the tool's result back. Tests
 * type into and read from the tool's static inputText and previewText views. They cover the font
 * list, the colour tab's colour, alpha, gradient, multicolour and shadow controls, and the done
 * button, which should add a sticker cropped to the text. slide() touches a bar at a share of its
 * track, matching the seek bars' geometry.
 */
package com.fenletro.ramadanlivewallpapernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenletro.ramadanlivewallpapernew.activity.TextActivity;
import com.fenletro.ramadanlivewallpapernew.fragments.TextStyleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class TextToolTest {
    private MainActivity editor;
    private Intent request;
    private TextActivity text;

    @Before
    public void openTextTool() {
        Flow.home();
        editor = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("path", "frames/frame1.png")).setup().get();
        editor.findViewById(R.id.font).performClick();
        Flow.idle(500);
        request = shadowOf(editor).peekNextStartedActivity();
        text = Flow.follow(editor, TextActivity.class);
    }

    private void colorTab() {
        ((ViewPager) text.findViewById(R.id.pager)).setCurrentItem(1, false);
        Flow.idle(200);
    }

    /** Puts a finger down on the bar at the given share of its track. */
    private void slide(int id, float share) {
        View bar = text.findViewById(id);
        // As in the seek bars, the thumb radius is a third of the height and the track runs from r
        // to width - r; for a 300 by 30 bar, share 0.5 lands at x = 10 + 280 × 0.5 = 150. Only a
        // down event is sent, which the bars handle like any other.
        float r = bar.getHeight() / 3f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                r + (bar.getWidth() - 2 * r) * share, bar.getHeight() / 2f, 0));
    }

    private void tapAndBounce(int id) {
        text.findViewById(id).performClick();
        Flow.idle(500);
    }

    /**
     * One entry per ForegroundColorSpan on the preview; the tests expect one per letter.
     */
    private int[] letterColors() {
        Spanned spanned = (Spanned) TextActivity.previewText.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        int[] colors = new int[spans.length];
        for (int i = 0; i < spans.length; i++) {
            colors[i] = spans[i].getForegroundColor();
        }
        return colors;
    }

    private void done() throws Exception {
        text.findViewById(R.id.done).performClick();
        assertTrue(text.isFinishing());
        // Feeds the tool's result back to the editor as if the tool had returned.
        shadowOf(editor).receiveResult(request, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        Flow.settle();
    }

    @Test
    public void typedTextTakesTheTickedFont() {
        TextActivity.inputText.setText("Eid");
        assertEquals("Eid", TextActivity.previewText.getText().toString());
        Object before = TextActivity.previewText.getTypeface();
        RecyclerView fonts = text.findViewById(R.id.recyclerview);
        // 33 fonts are expected in the list.
        assertEquals(33, fonts.getAdapter().getItemCount());
        // Child index equals adapter position only while the list is unscrolled, as it is here.
        fonts.getChildAt(3).findViewById(R.id.rootlayout).performClick();
        Flow.idle(100);
        assertNotSame(before, TextActivity.previewText.getTypeface());
        assertTrue(((CheckBox) fonts.getChildAt(3).findViewById(R.id.check)).isChecked());
        assertFalse(((CheckBox) fonts.getChildAt(0).findViewById(R.id.check)).isChecked());
    }

    @Test
    public void colorAndAlphaBarsColourAndFadeThePreview() {
        TextActivity.inputText.setText("Eid");
        colorTab();
        assertEquals(1f, TextActivity.previewText.getAlpha(), 0f);
        // Share 2/7 gives strip position round(28.57) = 29; 29 × 7 / 100 = 2.03 lands just past
        // yellow towards green, so the blend is red 247, green 255, blue 0.
        slide(R.id.colorSeekbar, 2 / 7f);
        int[] colors = letterColors();
        assertEquals(3, colors.length);
        for (int color : colors) {
            assertEquals(AppUtils.textColor, color);
        }
        assertEquals(255, Color.green(AppUtils.textColor)); // yellow, two sevenths along the strip
        assertEquals(0, Color.blue(AppUtils.textColor));
        slide(R.id.alphaseekbar, 0.2f);
        assertEquals(51 / 255f, TextActivity.previewText.getAlpha(), 0.001f);
    }

    @Test
    public void gradientAndMulticolorRestyleTheLetters() throws Exception {
        TextActivity.inputText.setText("Ramadan");
        colorTab();
        tapAndBounce(R.id.gradient_view);
        assertNotNull(TextActivity.previewText.getPaint().getShader());
        // The gradient is expected to use exactly two colours.
        assertEquals(2, AppUtils.gradientColors.length);

        tapAndBounce(R.id.multicolor);
        // Multicolour clears the gradient's shader and gives each of the seven letters of
        // "Ramadan" its own span.
        assertEquals(null, TextActivity.previewText.getPaint().getShader());
        int[] colors = letterColors();
        assertEquals(7, colors.length);
        HashSet<Integer> palette = new HashSet<>();
        // The palette is read by reflection from the fragment's private colorResIds; fragment
        // index 1 must be the TextStyleFragment, or field.get throws IllegalArgumentException.
        Field field = TextStyleFragment.class.getDeclaredField("colorResIds");
        field.setAccessible(true);
        for (int id : (int[]) field.get(text.getSupportFragmentManager().getFragments().get(1))) {
            palette.add(text.getColor(id));
        }
        for (int color : colors) {
            // The message lists all letter colours if one falls outside the palette.
            assertTrue(Arrays.toString(colors), palette.contains(color));
        }
    }

    @Test
    public void shadowBarsMapPositionsToOffsetsAndTheColourBarFillsInAnUnsetShadow() {
        TextActivity.inputText.setText("Eid");
        colorTab();
        // The colour bar alone gives a 1 px shadow in the picked colour, at the offset the bars
        // show (position 0 is -10).
        slide(R.id.shadow_colorSeekbar, 1 / 7f);
        assertEquals(-10f, TextActivity.previewText.getShadowDx(), 0f);
        assertEquals(1f, TextActivity.previewText.getShadowRadius(), 0f);
        assertTrue(Color.red(TextActivity.previewText.getShadowColor()) > 240);
        // Pairs of {bar position, expected offset}: position p on a 0 to 20 track gives offset p -
        // 10, so 14 gives 4 and 0 gives -10.
        float[][] positions = {{10, 0}, {20, 10}, {14, 4}, {9, -1}, {3, -7}, {2, -8}, {0, -10}};
        for (float[] p : positions) {
            // Share p / 20 of the track puts the thumb at position p.
            slide(R.id.shadow_x_Seekbar, p[0] / 20);
            slide(R.id.shadow_y_Seekbar, p[0] / 20);
            assertEquals(p[1], TextActivity.previewText.getShadowDx(), 0f);
            assertEquals(p[1], TextActivity.previewText.getShadowDy(), 0f);
        }
        // Share 0.2 of the radius bar is expected to give a 5 px radius.
        slide(R.id.shadow_radius_seekbar, 0.2f);
        assertEquals(5f, TextActivity.previewText.getShadowRadius(), 0f);
        // The colour strip reports every touch, even at an unchanged position, so this repeat
        // still reaches the tool, and the shadow must stay pure red.
        slide(R.id.shadow_colorSeekbar, 1 / 7f);
        int red = TextActivity.previewText.getShadowColor();
        assertTrue(Color.red(red) > 240 && Color.green(red) == 0 && Color.blue(red) == 0);
    }

    @Test
    public void doneAddsTheTextAsACroppedSticker() throws Exception {
        TextActivity.inputText.setText("Eid");
        Flow.idle(100);
        done();
        RelativeLayout layer = editor.findViewById(R.id.stickerview);
        assertEquals(1, layer.getChildCount());
        float[] c = ((StickerView) layer.getChildAt(0)).corners();
        float textWidth = TextActivity.previewText.getPaint().measureText("Eid");
        // The width must lie between half the measured text width and 2 px over it, and the height
        // within one line, so the sticker is cropped to the drawn text rather than the whole
        // preview.
        assertTrue(c[2] - c[0] <= textWidth + 2);
        assertTrue(c[2] - c[0] >= textWidth / 2);
        assertTrue(c[5] - c[1] <= TextActivity.previewText.getLineHeight());
        // The latest dialog, shown while done runs, must be closed by the time the sticker is
        // added.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void doneWithNoTextAddsNoStickerAndClosesTheDialog() throws Exception {
        // No text was typed, so done runs on an empty input.
        done();
        assertEquals(0, ((RelativeLayout) editor.findViewById(R.id.stickerview)).getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Even with no text, the tool returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
    }
}
