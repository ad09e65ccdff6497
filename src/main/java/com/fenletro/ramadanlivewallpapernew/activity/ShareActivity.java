/*
 * Shows one image, named by the "uripath" string extra, full screen above six animated share
 * buttons. Each button stores a numeric code in shareTarget and calls shareSelected, which
 * switches on it. Codes 1, 2, 3 and 7 send the image to one fixed app package after isAppInstalled
 * confirms that package is present. Code 4 opens a general image chooser through shareText, and
 * code 5 opens a mail-style chooser. On create it shows a banner and may show the interstitial
 * held by SplashActivity, updating the same static counter and timer that CreationsActivity uses.
 */
package com.fenletro.ramadanlivewallpapernew.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenletro.ramadanlivewallpapernew.AppUtils;
import com.fenletro.ramadanlivewallpapernew.R;

import java.io.IOException;

public class ShareActivity extends Activity {
    /**
     * Parsed from the extra, and attached as EXTRA_STREAM to every share intent built here.
     */
    Uri imageUri;
    ImageView previewImage;
    LinearLayout bottomLayout;
    /**
     * Code set by the clicked button just before shareSelected reads it: 1, 2, 3, 4, 5 or 7. It
     * starts at 0, which matches no case.
     */
    int shareTarget;
    /**
     * Stays null if MediaStore cannot decode the URI, and the preview is then given null.
     */
    private Bitmap bitmap;

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device, which
     * turns the default true into false. No other exception is caught here.
     */
    private boolean isAppInstalled(String packageName) {
        boolean installed = true;
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * The transition is overridden right after finish so the go3/go4 pair replaces the default
     * exit animation. onBackPressed routes here instead of calling super.
     */
    private void goBack() {
        finish();
        overridePendingTransition(R.anim.go3, R.anim.go4);
    }

    /**
     * Does the same as CreationsAdListener: a closed interstitial increments
     * SplashActivity.adShownCount and restarts adTimer, which holds adTimeUp false until it
     * finishes.
     */
    class ShareAdListener extends AdListener {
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
     * Does nothing until SplashActivity has created interstitialAd. The listener is swapped in
     * right after show, so closing this showing is counted by ShareAdListener.
     */
    private void showInterstitialAd() {
        // show the interstitial once the timer has run out, or if none has been shown yet
        if (SplashActivity.interstitialAd != null) {
            if (SplashActivity.adTimeUp || SplashActivity.adShownCount == 0) {
                System.out.println("qqqqqqqqqqqqq    333333333     ");
                SplashActivity.interstitialAd.show();
                SplashActivity.interstitialAd.setAdListener(new ShareAdListener());
            }
        }
    }


    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the platform rejects it
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);

        AdView adView = findViewById(R.id.adView);
        // As in CreationsActivity, the banner loads before the online check, and offline it is
        // only hidden.
        adView.loadAd(new AdRequest.Builder().build());

        if (!AppUtils.isOnline(this)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            showInterstitialAd();
        }

        // A single Animation object is started on all six layouts, so they bounce in step.
        Animation bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);
        this.bottomLayout = findViewById(R.id.booooooootom);
        // Reads the string that CreationsActivity.onImageSelected stored, turning it back into the
        // content or file Uri.
        this.imageUri = Uri.parse(getIntent().getStringExtra("uripath"));
        this.previewImage = findViewById(R.id.pager);
        try {
            // Decodes the whole image through the content resolver inside onCreate. An IOException
            // is only printed, which leaves bitmap null.
            this.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), this.imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.previewImage.setImageBitmap(this.bitmap);
        LinearLayout layoutTwitter = findViewById(R.id.twitter_layout);
        LinearLayout layoutInstagram = findViewById(R.id.instagram_layout);
        LinearLayout layoutWhatsapp = findViewById(R.id.whatsapp_layout);
        LinearLayout layoutMail = findViewById(R.id.mail_layout);
        LinearLayout layoutFacebook = findViewById(R.id.facebook_layout);
        LinearLayout layoutMore = findViewById(R.id.more_layout);
        layoutTwitter.startAnimation(bounce);
        layoutInstagram.startAnimation(bounce);
        layoutWhatsapp.startAnimation(bounce);
        layoutMail.startAnimation(bounce);
        layoutFacebook.startAnimation(bounce);
        layoutMore.startAnimation(bounce);


        // The buttons map to codes as follows: Twitter 1, Instagram 2, WhatsApp 3, mail 5,
        // Facebook 7, more 4. Each click runs shareSelected at once with the code it just stored.
        layoutTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShareActivity.this.shareTarget = 1;
                ShareActivity.this.shareSelected();
            }
        });
        layoutInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShareActivity.this.shareTarget = 2;
                ShareActivity.this.shareSelected();
            }
        });
        layoutWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShareActivity.this.shareTarget = 3;
                ShareActivity.this.shareSelected();
            }
        });
        layoutMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShareActivity.this.shareTarget = 5;
                ShareActivity.this.shareSelected();
            }
        });
        layoutFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                ShareActivity.this.shareTarget = 7;
                ShareActivity.this.shareSelected();
            }
        });
        layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShareActivity.this.shareTarget = 4;
                ShareActivity.this.shareSelected();
            }
        });
    }

    public void shareText(String mime, String text) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType(mime);
        shareIntent.putExtra("android.intent.extra.STREAM", this.imageUri);
        shareIntent.putExtra("android.intent.extra.TEXT", text);
        startActivity(Intent.createChooser(shareIntent, "Share to"));
    }

    /**
     * Any code without a case, such as 0 or 6, does nothing. The app-specific and mail branches
     * catch exceptions from building or starting their intent and report them by Toast.
     */
    public void shareSelected() {
        Intent i;
        switch (this.shareTarget) {
            case 1:
                // Unlike the Instagram, WhatsApp and Facebook branches, this wraps the
                // package-bound intent in a chooser titled "Share Image" instead of starting it
                // directly.
                if (isAppInstalled("com.twitter.android")) {
                    try {
                        i = new Intent("android.intent.action.SEND");
                        i.putExtra("android.intent.extra.STREAM", this.imageUri);
                        i.setType("image/*");
                        i.setPackage("com.twitter.android");
                        startActivity(Intent.createChooser(i, "Share Image"));
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Reached only when isAppInstalled returned false, since both paths inside the if
                // return.
                Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
                return;
            case 2:
                if (isAppInstalled("com.instagram.android")) {
                    try {
                        i = new Intent("android.intent.action.SEND");
                        i.setType("image/*");
                        i.putExtra("android.intent.extra.STREAM", this.imageUri);
                        i.setPackage("com.instagram.android");
                        // With setPackage set, an installed app that has no matching SEND activity
                        // makes startActivity throw ActivityNotFoundException, which the catch
                        // below turns into the "Internal Error" Toast.
                        startActivity(i);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
                return;
            case 3:
                if (isAppInstalled("com.whatsapp")) {
                    try {
                        i = new Intent();
                        i.setAction("android.intent.action.SEND");
                        i.setPackage("com.whatsapp");
                        i.putExtra("android.intent.extra.STREAM", this.imageUri);
                        i.setType("image/*");
                        // lets WhatsApp read the content URI
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(i);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                return;
            case 4:
                shareText("image/*", "");
                return;
            case 5:
                try {
                    Intent localIntent = new Intent(Intent.ACTION_SEND);
                    localIntent.setType("plain/text");
                    // only the app the user picks may read the image
                    localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The stream is attached only when imageUri is non-null, and the chooser is
                    // opened either way.
                    if (imageUri != null) {
                        localIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    }
                    startActivity(Intent.createChooser(localIntent, "Sending email..."));
                    return;
                } catch (Throwable t) {
                    // Catches any Throwable, not only exceptions, and shows its text in the Toast.
                    Toast.makeText(getApplicationContext(), "Request failed try again: " + t.toString(),
                            Toast.LENGTH_LONG).show();
                }
                // Leaves the switch, which ends the method just as the other branches' returns do.
                break;
            case 7:
                if (isAppInstalled("com.facebook.katana")) {
                    try {
                        // The package is looked up a second time with flags 0. If this or
                        // startActivity throws, the Toast says "Facebook Not Updated" whatever the
                        // cause.
                        getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        Intent localIntent = new Intent("android.intent.action.SEND");
                        localIntent.putExtra("android.intent.extra.STREAM", imageUri);
                        localIntent.setType("image/*");
                        localIntent.setPackage("com.facebook.katana");
                        startActivity(localIntent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Facebook Not Updated",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
