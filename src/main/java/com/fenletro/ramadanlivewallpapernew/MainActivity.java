/*
 * Runs the card editor screen: a background photo sits under a frame image, stickers are layered
 * on top, and a row of tool cards sits below. Tapping a card bounces it and records a tool code,
 * and when the shared bounce animation ends, startSelectedTool opens the text or sticker picker or
 * the system image chooser, or saves and shares. Results return in onActivityResult, where text
 * snapshots and asset stickers are cropped to their visible pixels off the UI thread and passed to
 * addSticker. Saving snapshots resizeLayout to a JPEG and hands its URI to ShareActivity.
 * Interstitial state is shared through static fields on SplashActivity.
 */
package com.fenletro.ramadanlivewallpapernew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenletro.ramadanlivewallpapernew.adapter.ThemeAdapter;
import com.fenletro.ramadanlivewallpapernew.activity.ShareActivity;
import com.fenletro.ramadanlivewallpapernew.activity.SplashActivity;
import com.fenletro.ramadanlivewallpapernew.activity.StickerActivity;
import com.fenletro.ramadanlivewallpapernew.activity.TextActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, ThemeAdapter.ThemeSelectListener , BackgroundTouchListener.AssetLoadListener {

    /**
     * Request codes that onActivityResult uses to tell the text editor, the sticker picker and the
     * image chooser results apart.
     */
    private static final int TEXT_REQID = 100;
    private static final int STICKER_REQID = 101;
    private static final int PHOTO_REQID = 102;

    public ImageView backgroundImage;
    public ImageView frameImage;
    private RecyclerView frameList;
    private Typeface typeface;
    private RelativeLayout resizeLayout;
    private CardView cardView;
    private Animation bounceAnimation;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String prefsName = "aaa";
    private File outputDir;

    private int screenWidth;
    private int screenHeight;
    /**
     * Holds the stickers in the order they were added. onBringToFront moves an entry to the end of
     * this list.
     */
    private ArrayList<View> stickers;
    /**
     * The sticker currently drawn in edit mode. It is null until the first sticker is added.
     */
    private StickerView activeSticker;
    /**
     * Tool code set by onClick and read by startSelectedTool: 1 text, 2 save and share, 3 frame
     * list, 4 photo, 5 sticker picker.
     */
    private int selectedTool;
    private RelativeLayout stickerLayer;

    private TextView fontText;
    private TextView stickerText;
    private TextView sticker2Text;
    private TextView frameText;
    private TextView photoText;


    private CardView fontCard;
    private CardView stickerCard;
    private CardView frameCard;
    private CardView photoCard;
    private CardView sticker2Card;



    /**
     * Takes the longer side and divides it by the requested size, rounded. For example, a 4000 x
     * 3000 image with reqSize 2000 gives 4000 / 2000 = 2. A 900 px image gives round(0.45) = 0,
     * which BitmapFactory treats like 1, so small images are decoded at full size.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqSize) {
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        float src = (srcWidth >= srcHeight) ? srcWidth : srcHeight;
        return Math.round(src / reqSize);
    }

    /**
     * Decodes in two passes because the first pass, with inJustDecodeBounds, reads only the
     * dimensions and uses up its stream, so a second stream is opened for the real decode. The
     * image is scaled against screenHeight. Any failure is logged and returns null.
     */
    private Bitmap loadBitmapFromUri(Uri imageUri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream boundsStream = getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }
            options.inSampleSize = calculateSampleSize(options, screenHeight);
            options.inJustDecodeBounds = false;
            try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(imageStream, null, options);
            }

        } catch (Exception e) {
            System.out.println("LL.."+e);
        }
        return bitmap;
    }

    /**
     * Turns off edit mode on the old sticker first, so only one sticker at a time shows its edit
     * state.
     */
    private void setActiveSticker(StickerView currentSticker) {
        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        this.activeSticker = currentSticker;
        this.activeSticker.setInEdit(true);
    }

    /**
     * Every sticker fills the whole sticker layer and is tracked in both the layer and the stickers
     * list. Delete removes it from both, so the two stay in step.
     */
    private void addSticker(Bitmap stickerImageBitmap) {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(stickerImageBitmap);
        sticker.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDelete() {
                // Removing the sticker from both the list and the layer keeps the two in step.
                stickers.remove(sticker);
                stickerLayer.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView view) {
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                    activeSticker = view;
                    activeSticker.setInEdit(true);
                }
            }

            @Override
            public void onBringToFront(StickerView view) {
                // A sticker already at the end of the list is left alone. Otherwise it is taken
                // out and appended, so it becomes the last entry.
                int currentIndex = stickers.indexOf(view);
                if (currentIndex == stickers.size() - 1)
                    return;
                StickerView topSticker = (StickerView) stickers.remove(currentIndex);
                stickers.add(stickers.size(), topSticker);
            }
        });
        // Adds the sticker to the layer, then to the list, then makes it the active sticker, so a
        // new sticker always starts in edit mode.
        stickerLayer.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickers.add(sticker);
        setActiveSticker(sticker);
    }

    /**
     * Sizes the card and the background to a 3:5 box derived from the display height. For example,
     * a display height of 2000 gives 2000 / 4 * 3.2 = 1600 px high and 1600 * 0.6 = 960 px wide.
     */
    private void resizeFrameViews() {
        int frameHeight = (int) ((AppUtils.screenHeight / 4.0F) * 3.2D);
        int frameWidth = (int) (frameHeight * 0.6F);
        RelativeLayout.LayoutParams frameLayoutParams = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
        frameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cardView.setLayoutParams(frameLayoutParams);
        RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
        backgroundLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        backgroundImage.setLayoutParams(backgroundLayoutParams);
    }

    /**
     * Called from the bounce animation's end listener, so it acts on the tool that onClick
     * recorded. Codes 1 and 5 start an activity for a result with the custom transition. Code 4
     * opens a chooser for any image type. Code 2 saves and shares at once. Code 3 and any other
     * value fall to default and do nothing here.
     */
    private void startSelectedTool() {
        Intent intent;
        int requestCode;
        switch (this.selectedTool) {
            case 1:
                intent = new Intent(this, TextActivity.class);
                requestCode = TEXT_REQID;
                break;
            case 2:
                saveAndShare();
                return;
            case 5:
                intent = new Intent(this, StickerActivity.class);
                requestCode = STICKER_REQID;
                break;
            case 4:
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PHOTO_REQID);
                return;
            default:
                return;
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.go2, R.anim.go1);
    }





    /**
     * Installed after the interstitial is shown. When it closes, the shown count is raised and
     * SplashActivity's timer is started, which gates the next showing.
     */
    class SplashTimerAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            SplashActivity.adShownCount++;
            SplashActivity.adTimer.start();
            System.out.println("qqqqqqqqqqqqq    timer start...");
        }
    }


    /**
     * Shows the interstitial only if it exists and either the timer has run out or no ad has been
     * shown yet. It is called from onCreate only when the network is available.
     */
    private void showSplashAd(){
        if(SplashActivity.interstitialAd!=null && (SplashActivity.adTimeUp || SplashActivity.adShownCount==0)){
            System.out.println("qqqqqqqqqqqqq    333333333     ");
            SplashActivity.interstitialAd.show();
            SplashActivity.interstitialAd.setAdListener(new SplashTimerAdListener());

        }
    }



    /**
     * Scans every pixel and keeps the smallest and largest x and y whose alpha byte, the top 8
     * bits of the ARGB int, is above zero. For example, visible pixels only at (2,3) and (5,7)
     * give left 2, right 5, top 3 and bottom 7, so the crop is 4 wide by 5 high. A fully
     * transparent bitmap leaves right at -1, and the method returns null.
     */
    Bitmap cropTransparentBorders(Bitmap source) {
        int left = source.getWidth();
        int top = source.getHeight();
        int right = -1;
        int bottom = -1;

        // Find the bounds of the non-transparent pixels
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                int pixel = source.getPixel(x, y);
                int alpha = (pixel >> 24) & 0xFF;
                if (alpha > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }

        if (right < left || bottom < top) {
            return null; // No visible pixels found, return null
        }

        // Crop the bitmap
        return Bitmap.createBitmap(source, left, top, (right - left) + 1, (bottom - top) + 1);
    }


    /**
     * Builds full asset paths such as the folder name plus the separator plus each entry name. On
     * an IOException it returns whatever was collected so far, which is an empty list if list()
     * fails.
     */
    public ArrayList<String> listAssetPaths(Context context, String path) {
        ArrayList<String> pathList = new ArrayList<>();

        try {
            AssetManager assetManager = getAssets();
            String[] assetNames = assetManager.list(path);

            for (String assetName : assetNames) {
                String fullPath = path + File.separator + assetName;
                pathList.add(fullPath);
                System.out.println("pathList item   2222    "+path + File.separator + assetName);
                Log.e("pathList item", path + File.separator + assetName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathList;
    }



    @Override
    public void onThemeSelected(String framePath) {
        try (InputStream frameStream = getAssets().open(framePath)) {
            frameImage.setImageDrawable(Drawable.createFromStream(frameStream, null));
        }catch (Exception e){

        }

    }

    @Override
    public void clearStickerEdit() {

        System.out.println("bcdsjvjhsdv   222222222222 ");
        // Takes the active sticker out of edit mode, if there is one.
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
    }


    /**
     * Snapshots the editor layout, writes it as a JPEG under Phoenix/default on external storage,
     * then opens ShareActivity with its URI. If the file cannot be written, a toast says so and
     * the share screen stays closed.
     */
    class ShareImageTask extends AsyncTask<Void, Void, Void> {

        public Bitmap bitmap;
        public File savedFile;

        @Override
        protected Void doInBackground(Void... voids) {
            // Writes into the same Phoenix/default folder that onCreate creates. The name is the
            // current time in milliseconds.
            String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
            String filename = String.valueOf(System.currentTimeMillis());
            this.savedFile = new File(path, filename + ".jpg");
            try {
                FileOutputStream fos = new FileOutputStream(this.savedFile);
                // Writes the JPEG at quality 100. On any exception savedFile is set to null, and
                // onPostExecute reads that as failure.
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                this.savedFile = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (this.savedFile == null) {
                Toast.makeText(MainActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(MainActivity.this, ShareActivity.class);
            Uri fileURI;
            // Above API 22 the file is exposed through a FileProvider whose authority is the
            // package name plus ".provider". Older versions use a plain file URI.
            if (Build.VERSION.SDK_INT > 22) {
                fileURI = FileProvider.getUriForFile(Objects.requireNonNull(MainActivity.this.getApplicationContext()), MainActivity.this.getPackageName() + ".provider", this.savedFile);
            } else {
                fileURI = Uri.fromFile(this.savedFile);
            }
            // Grants read and write access on the URI to every activity that resolves the
            // ShareActivity intent, then passes the URI as a string under "uripath".
            for (ResolveInfo resolveInfo : MainActivity.this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                String packageName = resolveInfo.activityInfo.packageName;
                MainActivity.this.grantUriPermission(packageName, fileURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra("uripath", fileURI.toString());
            MainActivity.this.startActivity(intent);
            MainActivity.this.overridePendingTransition(R.anim.go2, R.anim.go1);
        }



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
            resizeLayout.buildDrawingCache(true);
            resizeLayout.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(resizeLayout.getDrawingCache());
            resizeLayout.setDrawingCacheEnabled(false);
        }
    }

    public void saveAndShare() {
        new ShareImageTask().execute();
    }

    @Override
    protected void onActivityResult(@SuppressLint({"UnknownNullness"}) int requestCode, int resultCode, @SuppressLint({"UnknownNullness"}) Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TEXT_REQID && resultCode == Activity.RESULT_OK) {

            // A one-element array so the anonymous task can reassign the bitmap that both its
            // callbacks share.
            final Bitmap[] bitmap = new Bitmap[1];
            new AsyncTask<Void, Void, Void>() {

                public Dialog progressDialog;

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        // If cropping throws, the uncropped snapshot stays in bitmap[0] and is
                        // still added. If cropping returns null because nothing is visible, no
                        // sticker is added.
                        bitmap[0] = cropTransparentBorders(bitmap[0]);
                    }catch (Exception e){


                        System.out.println("cbdhjbcsd    22222     " + e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void unused) {
                    super.onPostExecute(unused);

                    if (bitmap[0] != null) {

                        addSticker(bitmap[0]);
                        }
                    // The dialog is dismissed whether or not a sticker was added.
                    progressDialog.dismiss();
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = AppUtils.createProgressDialog(MainActivity.this, "");
                    progressDialog.show();
                    // Snapshots the static text layout of TextActivity on the UI thread. Only the
                    // cropping happens in the background.
                    TextActivity.textLayout.setDrawingCacheEnabled(true);
                    TextActivity.textLayout.buildDrawingCache();
                    bitmap[0] = Bitmap.createBitmap(TextActivity.textLayout.getDrawingCache());

                }
            }.execute();
        } else if (requestCode == PHOTO_REQID && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri imageUri = data.getData();
            try {
                // The decoded bitmap is also stored in AppUtils.backgroundBitmap, which onCreate
                // applies to the background image. A null result from a failed decode clears the
                // image.
                AppUtils.backgroundBitmap = loadBitmapFromUri(imageUri);
                backgroundImage.setImageBitmap(AppUtils.backgroundBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == STICKER_REQID && resultCode == RESULT_OK) {


            new AsyncTask<Void, Void, Void>() {

                public Dialog progressDialog;
                public Bitmap bitmap;

                AssetManager assetManager;
                StringBuilder stickerPath;

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        System.out.println("cbdhjbcsd    "+stickerPath);
                        // Decodes the chosen sticker asset and crops it. If decoding returns null,
                        // the crop throws, the exception is caught and bitmap stays null, so no
                        // sticker is added.
                        bitmap = BitmapFactory.decodeStream(assetManager.open(stickerPath.toString()));
                        bitmap = cropTransparentBorders(bitmap);


                    }catch (Exception e){


                        System.out.println("cbdhjbcsd    22222     " + e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void unused) {
                    super.onPostExecute(unused);

                    if (bitmap != null) {

                        addSticker(bitmap);

                    }
                    progressDialog.dismiss();
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = AppUtils.createProgressDialog(MainActivity.this, "");
                    progressDialog.show();

                    // The asset path comes from the result intent's "path" extra and is read on
                    // the UI thread before the background work starts.
                    stickerPath = new StringBuilder();
                    assetManager = getAssets();
                    stickerPath.append(data.getStringExtra("path"));


                }
            }.execute();


            System.out.println("cbdhjbcsd   3333333  "+stickerCard);

        }

    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the reverse transition as the activity finishes.
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    /**
     * Stops the bounce on every other card, bounces the tapped one and records its tool. The tool
     * itself starts from the animation-end listener that onCreate installs. The frame card toggles
     * the frame list; every other card hides it if it is visible.
     */
    @Override
    public void onClick(View view) {
        // Each branch stops the bounce on the other four cards and starts it on the tapped one,
        // and only the frame branch toggles the list. The tool code is stored after
        // startAnimation. This works because the animation ends later and its listener reads
        // selectedTool then.
        int nextTool;
        switch (view.getId()) {
            case R.id.font:
                stickerCard.clearAnimation();
                frameCard.clearAnimation();
                photoCard.clearAnimation();
                sticker2Card.clearAnimation();


                fontCard.startAnimation(bounceAnimation);
                nextTool = 1;
                if (this.frameList.getVisibility() == View.VISIBLE) {
                    this.frameList.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.frame:
                fontCard.clearAnimation();
                stickerCard.clearAnimation();
                photoCard.clearAnimation();
                sticker2Card.clearAnimation();

                frameCard.startAnimation(bounceAnimation);

                // The frame card switches the list between VISIBLE and GONE. The other cards hide
                // it with INVISIBLE.
                this.frameList.setVisibility(this.frameList.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                nextTool = 3;
                break;
            case R.id.photo:
                fontCard.clearAnimation();
                stickerCard.clearAnimation();
                frameCard.clearAnimation();
                sticker2Card.clearAnimation();
                    photoCard.startAnimation(bounceAnimation);
                if (this.frameList.getVisibility() == View.VISIBLE) {
                    this.frameList.setVisibility(View.INVISIBLE);
                }
                nextTool = 4;
                break;
            case R.id.sticker:
                fontCard.clearAnimation();
                frameCard.clearAnimation();
                sticker2Card.clearAnimation();
                photoCard.clearAnimation();
                stickerCard.startAnimation(bounceAnimation);
                if (this.frameList.getVisibility() == View.VISIBLE) {
                    this.frameList.setVisibility(View.INVISIBLE);
                }
                // The sticker card maps to code 2, which startSelectedTool handles by saving and
                // sharing. The sticker picker activity is code 5, from the sticker2 card.
                nextTool = 2;
                break;
            case R.id.sticker2:
                fontCard.clearAnimation();
                stickerCard.clearAnimation();
                photoCard.clearAnimation();
                frameCard.clearAnimation();
                sticker2Card.startAnimation(bounceAnimation);
                if (this.frameList.getVisibility() == View.VISIBLE) {
                    this.frameList.setVisibility(View.INVISIBLE);
                }
                nextTool = 5;
                break;

            default:
                return;
        }
        this.selectedTool = nextTool;
    }

    @SuppressLint({"ResourceType"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        this.prefs = getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.stickers = new ArrayList<>();
        this.frameList = findViewById(R.id.recyclerview);
        // A horizontal grid with one span shows the frames as a single scrolling row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        this.frameList.setLayoutManager(layoutManager);

        // Every entry under the frames asset folder becomes a full path for ThemeAdapter, which
        // reports a selection back through onThemeSelected.
        ArrayList<String> assetPaths = listAssetPaths(this, "frames");
        ThemeAdapter themeAdapter = new ThemeAdapter(this, assetPaths);
        this.frameList.setAdapter(themeAdapter);
        String path = getIntent().getStringExtra("path");

        // The banner is always requested but hidden when there is no network. The interstitial is
        // attempted only when the network is available.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if(!AppUtils.isNetworkAvailable(this)){
            adView.setVisibility(View.GONE);
        }else {
            adView.setVisibility(View.VISIBLE);
            showSplashAd();
        }



        // Creates the output folder up front so that ShareImageTask can write into it.
        this.outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default");
        if (!this.outputDir.exists()) {
            this.outputDir.mkdirs();
        }
        this.typeface = Typeface.createFromAsset(getAssets(), "aqua.otf");
        this.stickerLayer = findViewById(R.id.stickerview);
        this.resizeLayout = findViewById(R.id.resizelayout);
        this.cardView = findViewById(R.id.cardview);
        this.bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce2);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.backgroundImage = findViewById(R.id.background_image);
        this.frameImage = findViewById(R.id.frame_image);
        this.backgroundImage.setOnTouchListener(new BackgroundTouchListener(this));
        // A frame path passed in the launch intent is loaded, and the card and background are
        // resized, only when that extra is present.
        if (path != null) {
            try (InputStream frameStream = getAssets().open(path)) {
                frameImage.setImageDrawable(Drawable.createFromStream(frameStream, null));
            }catch (Exception e){

            }

            resizeFrameViews();
        }

        // Reapplies a background chosen earlier, since AppUtils.backgroundBitmap is static and
        // outlives this activity.
        this.backgroundImage.setImageBitmap(AppUtils.backgroundBitmap);


        this.fontText = findViewById(R.id.font_text);
        this.stickerText = findViewById(R.id.sticker_text);
        this.sticker2Text = findViewById(R.id.sticker2_text);
        this.frameText = findViewById(R.id.frame_text);
        this.photoText = findViewById(R.id.photo_text);


        this.fontText.setTypeface(this.typeface);
        this.stickerText.setTypeface(this.typeface);
        this.frameText.setTypeface(this.typeface);
        this.photoText.setTypeface(this.typeface);
        this.sticker2Text.setTypeface(this.typeface);


        this.fontCard = findViewById(R.id.font);
        this.stickerCard = findViewById(R.id.sticker);
        this.frameCard = findViewById(R.id.frame);
        this.photoCard = findViewById(R.id.photo);
        this.sticker2Card = findViewById(R.id.sticker2);

        this.fontCard.setOnClickListener(this);
        this.stickerCard.setOnClickListener(this);
        this.frameCard.setOnClickListener(this);
        this.photoCard.setOnClickListener(this);
        this.sticker2Card.setOnClickListener(this);




        // One animation object is shared by all five cards, so its end is where the recorded tool
        // actually runs.
        this.bounceAnimation.setAnimationListener(new Animation.AnimationListener() {




            @Override
            public void onAnimationEnd(Animation animation) {
                startSelectedTool();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }
}
