/*
 * Shows the image files kept in a fixed folder on external storage as a two-column grid, and opens
 * ShareActivity for the image the user taps. onCreate makes sure the folder exists, then an
 * AsyncTask fills creationPaths through loadCreations and hands that list to ImageAdapter, which
 * calls back onImageSelected with a path. That path is turned into a content or file URI and
 * passed on as a string extra. Showing the interstitial reads and updates the static ad state held
 * by SplashActivity, which ShareActivity also uses.
 */
package com.fenletro.ramadanlivewallpapernew.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenletro.ramadanlivewallpapernew.AppUtils;
import com.fenletro.ramadanlivewallpapernew.R;
import com.fenletro.ramadanlivewallpapernew.adapter.ImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

public class CreationsActivity extends AppCompatActivity implements ImageAdapter.ImageSelectListener {


    /**
     * Absolute paths in display order. ImageAdapter receives this same list object, and
     * loadCreations clears and refills it in place.
     */
    public ArrayList<String> creationPaths = new ArrayList<>();

    private RecyclerView recyclerView;
    private File creationsDir;

    /**
     * Rebuilds creationPaths from the folder's direct entries, subfolders included. listFiles
     * returns null when the folder is not a readable directory, and the list is then left empty
     * after the clear.
     */
    private void loadCreations() {
        creationPaths.clear();
        File[] files = creationsDir.listFiles();
        if (files == null) {
            return;
        }
        // newest first
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Returns -1 when o1 is newer. For stamps of 2000 and 1000 ms the 2000 file sorts
                // first, and equal stamps give 0.
                if (o1.lastModified() > o2.lastModified()) {
                    return -1;
                } else if (o1.lastModified() < o2.lastModified()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        for (int i = 0; i < files.length; i++) {
            creationPaths.add(files[i].getAbsolutePath());
        }
    }

    /**
     * When the interstitial is dismissed, counts one more showing and restarts the shared timer.
     * While that countdown runs, adTimeUp stays false and showInterstitialAd skips the ad.
     */
    class CreationsAdListener extends AdListener {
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

    private void showInterstitialAd() {
        // show the interstitial once the timer has run out, or if none has been shown yet
        if (SplashActivity.interstitialAd != null) {
            if (SplashActivity.adTimeUp || SplashActivity.adShownCount == 0) {
                System.out.println("qqqqqqqqqqqqq    333333333     ");
                SplashActivity.interstitialAd.show();
                // The listener is set on the single static interstitial right after show,
                // replacing any listener another activity set, so this close is counted here.
                SplashActivity.interstitialAd.setAdListener(new CreationsAdListener());
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creations);


        // The banner request is sent before the connectivity check. Offline, the banner is only
        // hidden, and the interstitial is tried only when online.
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        if (!AppUtils.isOnline(this)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            showInterstitialAd();
        }

        //注册recycleview
        this.recyclerView = findViewById(R.id.recyclerview);
        this.creationsDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default");
        if (!this.creationsDir.exists()) {
            this.creationsDir.mkdirs();
        }
        // If mkdirs failed, this check is false and the grid never gets an adapter.
        if (this.creationsDir.exists()) {
            // loadCreations runs in onPreExecute on the main thread and doInBackground does no
            // work, so the list is complete before onPostExecute attaches the layout manager and
            // adapter.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... arg0) {
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    CreationsActivity.this.loadCreations();
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    CreationsActivity.this.recyclerView.setLayoutManager(new GridLayoutManager(CreationsActivity.this, 2));
                    ImageAdapter allImageAdapter = new ImageAdapter(CreationsActivity.this, CreationsActivity.this, CreationsActivity.this.creationPaths);
                    CreationsActivity.this.recyclerView.setAdapter(allImageAdapter);
                }
            }.execute();
        }
    }

    @Override
    public void onImageSelected(String imagePath) {
        File creationFile = new File(imagePath);
        Intent previewIntent = new Intent(this, ShareActivity.class);
        Uri uri;
        // SDK_INT above 22 means API 23 and later, which wrap the file through the FileProvider
        // whose authority is the package name plus ".provider". Older versions use a file URI.
        if (Build.VERSION.SDK_INT > 22) {
            uri = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), getPackageName() + ".provider", creationFile);
        } else {
            uri = Uri.fromFile(creationFile);
        }
        // Read and write grants go to each package that resolves this explicit intent.
        // ShareActivity parses the "uripath" string back into the same Uri.
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(previewIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
            grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        previewIntent.putExtra("uripath", uri.toString());
        startActivity(previewIntent);

        overridePendingTransition(R.anim.go2, R.anim.go1);
    }
}
