/*
 * Drives MainActivity the way a user does. Each test starts from the home screen with no
 * background photo and with external storage at a fixed place. The tests cover the frame list,
 * picking the background photo and moving it by touch, and saving the card. A good save must open
 * ShareActivity with a content URI, and a blocked folder must only show a toast.
 */
package com.fenletro.ramadanlivewallpapernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletro.ramadanlivewallpapernew.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private MainActivity editor;

    @Before
    public void openEditor() {
        // Static state outlives a test, so a photo from an earlier test would otherwise still be
        // the background.
        AppUtils.backgroundBitmap = null;
        Flow.fixedStorage();
        Flow.home();
        editor = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("path", "frames/frame1.png")).setup().get();
    }

    /**
     * Clicks a tool, then runs posted main-thread work for up to 500 ms.
     */
    private void tapTool(int id) {
        editor.findViewById(id).performClick();
        Flow.idle(500);
    }

    /**
     * Writes a solid PNG of the given size to the cache and returns its file URI, for use as a
     * picked result.
     */
    private Uri photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(editor.getCacheDir(), width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void frameListReplacesTheFrameAndHidesAgain() {
        RecyclerView list = editor.findViewById(R.id.recyclerview);
        Drawable before = editor.frameImage.getDrawable();
        tapTool(R.id.frame);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        // Picks the third entry; assertNotSame checks that the drawable object was replaced, not
        // its pixels.
        list.getChildAt(2).findViewById(R.id.ivThumb).performClick();
        assertNotSame(before, editor.frameImage.getDrawable());
        tapTool(R.id.frame);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void photoIsPickedScaledToTheScreenAndMovedAndZoomedByTouch() throws Exception {
        tapTool(R.id.photo);
        // The photo tool must start a chooser that wraps a GET_CONTENT intent; the test answers
        // the chooser directly.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A photo twice the screen height loads at half size; one below half of it at full size.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo(1280, 800)));
        ImageView background = editor.findViewById(R.id.background_image);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        assertEquals(640, shown.getWidth());
        assertEquals(400, shown.getHeight());
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo(300, 200)));
        // The picked photo must also be stored in AppUtils.backgroundBitmap.
        assertEquals(300, AppUtils.backgroundBitmap.getWidth());
        Flow.idle(100);

        // Centre of the background in window coordinates, because the events go through the decor
        // view.
        float[] p = Flow.at(background, 0.5f, 0.5f);
        float[] before = new float[9];
        background.getImageMatrix().getValues(before);
        Flow.touch(editor, MotionEvent.ACTION_DOWN, p[0], p[1]);
        Flow.touch(editor, MotionEvent.ACTION_MOVE, p[0] + 30, p[1] + 20);
        Flow.touch(editor, MotionEvent.ACTION_UP, p[0] + 30, p[1] + 20);
        float[] moved = new float[9];
        background.getImageMatrix().getValues(moved);
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01f);

        // Puts pointer index 1 into the action, so the event reads as a second finger going down.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        Flow.touch(editor, MotionEvent.ACTION_DOWN, p[0] - 20, p[1]);
        // Fingers 40 px apart, above the 10 px zoom threshold; spreading them to 80 px must double
        // the scale.
        Flow.touch(editor, secondDown, p[0] - 20, p[1], p[0] + 20, p[1]);
        Flow.touch(editor, MotionEvent.ACTION_MOVE, p[0] - 40, p[1], p[0] + 40, p[1]);
        float[] zoomed = new float[9];
        background.getImageMatrix().getValues(zoomed);
        assertEquals(moved[Matrix.MSCALE_X] * 2, zoomed[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void saveWritesTheCardAsJpegAndOpensShare() throws Exception {
        // Tapping R.id.sticker starts the save in this test. settle waits for work on other
        // threads to post back.
        tapTool(R.id.sticker);
        Flow.settle();
        ShareActivity share = Flow.follow(editor, ShareActivity.class);
        Uri uri = Uri.parse(share.getIntent().getStringExtra("uripath"));
        // The share screen must receive the saved file as a content URI of the app's file
        // provider, not as a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.fenletro.ramadanlivewallpapernew.provider", uri.getAuthority());
        View card = editor.findViewById(R.id.cardview);
        try (InputStream in = editor.getContentResolver().openInputStream(uri)) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertNotNull(saved);
            // The decoded image must match the card view's laid-out size.
            assertEquals(card.getWidth(), saved.getWidth());
            assertEquals(card.getHeight(), saved.getHeight());
        }
        // A .jpg must appear in the app's folder under external storage.
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "Phoenix/default");
        assertTrue(folder.list()[0].endsWith(".jpg"));
    }

    @Test
    public void saveThatCannotBeWrittenOpensNoShare() throws Exception {
        File root = new File("target/unwritable").getAbsoluteFile();
        new File(root, "Phoenix").mkdirs();
        // A plain file where the folder should be makes the write fail; the result must be the
        // toast and no started activity.
        new File(root, "Phoenix/default").createNewFile(); // a file where the folder should be
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        tapTool(R.id.sticker);
        Flow.settle();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }
}
