/*
 * Tests the gallery of saved pictures and the screen that shares one. Before each test a
 * Phoenix/default folder under external storage is emptied. saved() writes JPEGs there with a
 * chosen width and modification time, and uriOf() turns a file into a content URI through the
 * app's FileProvider, the form ShareActivity receives as its "uripath" extra. The gallery tests
 * check the order, the empty case and that a tap opens ShareActivity on the right file. The share
 * tests check each app button against installed packages, and that mail and more go through a
 * chooser without granting the image to any package.
 */
package com.fenletro.ramadanlivewallpapernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletro.ramadanlivewallpapernew.activity.CreationsActivity;
import com.fenletro.ramadanlivewallpapernew.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareAndCreationsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File folder;

    @Before
    public void emptyFolder() {
        Flow.fixedStorage();
        folder = new File(Environment.getExternalStorageDirectory(), "Phoenix/default");
        folder.mkdirs();
        // mkdirs leaves an existing folder alone, so this loop clears files an earlier test left;
        // if the folder could not be made, listFiles returns null and the loop throws.
        for (File f : folder.listFiles()) {
            f.delete();
        }
    }

    /**
     * Each picture is 100 px high and differs only in width, which lets a later decode tell the
     * files apart; the modification time decides which counts as newest.
     */
    private File saved(String name, int width, long modified) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    private Uri uriOf(File file) {
        // The authority must match a provider the manifest declares and the file must lie under a
        // path it shares, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.fenletro.ramadanlivewallpapernew.provider", file);
    }

    /**
     * Generic so the recording subclass below can be built the same way; the extra carries the URI
     * as a string, the same form the gallery's tap is checked to send.
     */
    private <T extends ShareActivity> T share(Class<T> screen, File file) {
        return Robolectric.buildActivity(screen,
                new Intent().putExtra("uripath", uriOf(file).toString())).setup().get();
    }

    @Test
    public void gallery_listsNewestFirstAndOpensTheTappedOne() throws Exception {
        // 2.jpg gets the later time (2,000,000 ms against 1,000,000) and the wider image (80 px
        // against 60), so both order and identity can be checked.
        saved("1.jpg", 60, 1_000_000L);
        File newest = saved("2.jpg", 80, 2_000_000L);
        CreationsActivity gallery = Flow.follow(Flow.home(), CreationsActivity.class, R.id.creations);
        Flow.settle();
        RecyclerView grid = gallery.findViewById(R.id.recyclerview);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(newest.getAbsolutePath(), gallery.creationPaths.get(0));
        // With the list unscrolled, child 0 is the newest item, so this tap should open 2.jpg.
        grid.getChildAt(0).findViewById(R.id.rootlayout).performClick();
        Flow.idle(500);
        ShareActivity share = Flow.follow(gallery, ShareActivity.class);
        assertEquals(uriOf(newest).toString(), share.getIntent().getStringExtra("uripath"));
        ImageView preview = share.findViewById(R.id.pager);
        // Robolectric's MediaStore hands the preview a stand-in bitmap; the URI itself is the file.
        assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
        // Reading the URI back through the content resolver and finding width 80 proves it points
        // at 2.jpg, not 1.jpg.
        try (InputStream in = share.getContentResolver().openInputStream(Uri.parse(share.getIntent().getStringExtra("uripath")))) {
            assertEquals(80, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void gallery_emptyFolderGivesAnEmptyGrid() throws Exception {
        // Built directly because nothing has to come first here; the folder was just emptied.
        CreationsActivity gallery = Robolectric.buildActivity(CreationsActivity.class).setup().get();
        Flow.settle();
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void appButtonsSendToTheAppOnlyWhenInstalled() throws Exception {
        File image = saved("1.jpg", 60, 1_000_000L);
        ShareActivity share = share(ShareActivity.class, image);
        // The four arrays run in parallel: index i of each belongs to the same app.
        int[] buttons = {R.id.twitter_layout, R.id.instagram_layout, R.id.whatsapp_layout, R.id.facebook_layout};
        String[] packages = {"com.twitter.android", "com.instagram.android", "com.whatsapp", "com.facebook.katana"};
        String[] names = {"Twitter", "Instagram", "WhatsApp", "Facebook"};
        // Each round taps once with the app missing, expecting the toast and no started activity,
        // then installs the package through Robolectric's package manager and taps again; packages
        // installed in earlier rounds stay installed.
        for (int i = 0; i < 4; i++) {
            share.findViewById(buttons[i]).performClick();
            assertEquals(names[i] + " is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(share).getNextStartedActivity());

            PackageInfo app = new PackageInfo();
            app.packageName = packages[i];
            shadowOf(context.getPackageManager()).installPackage(app);
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            // Only Twitter, index 0, is sent through a chooser, so its send intent is unwrapped
            // from EXTRA_INTENT before the common checks.
            if (i == 0) {
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(uriOf(image), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void mailAndMoreOpenAChooserWithTheImage() throws Exception {
        File image = saved("1.jpg", 60, 1_000_000L);
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // A fake mail app that accepts ACTION_SEND with type plain/text, so the package manager
        // has a matching target.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("plain/text");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mail, filter);
        GrantRecordingShare share = share(GrantRecordingShare.class, image);
        // Both buttons must start a chooser whose inner send intent carries the image's URI.
        for (int id : new int[]{R.id.mail_layout, R.id.more_layout}) {
            share.findViewById(id).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(uriOf(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Only the app the user picks may read the image: no other app is granted it.
        assertEquals(0, share.grantedTo.size());
    }

    /** ShareActivity that notes each app it grants the image to. */
    public static class GrantRecordingShare extends ShareActivity {
        /**
         * Package names in the order grantUriPermission was called.
         */
        final List<String> grantedTo = new ArrayList<>();

        @Override
        public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            // super is not called, so no real grant is made; the call is only recorded.
            grantedTo.add(toPackage);
        }
    }
}
