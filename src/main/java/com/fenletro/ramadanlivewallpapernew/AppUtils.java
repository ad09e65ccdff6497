package com.fenletro.ramadanlivewallpapernew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * State shared between the screens, and small helpers they all use.
 */
public class AppUtils {
    /** Stored by the splash from the display metrics. */
    public static int screenWidth;
    public static int screenHeight;
    /** The photo chosen as the editor's background; may be null. */
    public static Bitmap backgroundBitmap;
    public static int[] gradientColors;
    public static int textColor;
    public static ArrayList<Integer> charColors = new ArrayList<>();
    public static ArrayList<Integer> appliedCharColors = new ArrayList<>();

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        // A missing connectivity service counts as offline, the same as having no active network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives the same answer as isNetworkAvailable.
     */
    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /** A plain spinner with the message, which the user cannot cancel. */
    public static Dialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Back does not close it, so whoever shows it must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
