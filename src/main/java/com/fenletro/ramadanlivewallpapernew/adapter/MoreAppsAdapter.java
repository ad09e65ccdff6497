/*
 * Fills a list or grid of other apps from icon file names stored under assets/promoteicons. Each
 * name supplies both the label and a store package id. The label is the name minus its last four
 * characters, and the id is "com." plus the packagename string resource plus "." plus that label.
 * Tapping the spinning icon opens the id in a market app, and falls back to the Play Store web
 * page when no activity handles the market link.
 */
package com.fenletro.ramadanlivewallpapernew.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenletro.ramadanlivewallpapernew.R;

import java.util.List;

public class MoreAppsAdapter extends BaseAdapter {
    public Context context;
    public List<String> items;

    public MoreAppsAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns the position itself rather than the name string stored at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused, so no state
        // carries over from another row.
        View item = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.more_apps_item, null);
        ImageView appIcon = item.findViewById(R.id.moreAppsView);
        TextView appName = item.findViewById(R.id.textview);

        String name = this.items.get(position);

        // the item is an icon file name; dropping its four-character extension gives the app name
        appName.setText(name.replace(name.substring(name.length() - 4), ""));
        try {
            String iconPath = "promoteicons/" + this.items.get(position);
            try {
                Glide.with(context).asBitmap().load(Uri.parse("file:///android_asset/" + iconPath))
                        .into(appIcon);
            } catch (Exception e) {
            }


        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The rotate animation is restarted each time the row's view is built.
        appIcon.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.rotate));
        appIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String appId = items.get(position);
                appId = appId.replace(appId.substring(appId.length() - 4), "");
                // For example, a packagename string "x" and the item "quran.png" give the label
                // "quran" and the id com.x.quran.
                String storeId = "com." + context.getString(R.string.packagename) + "." + appId;
                Uri uri = Uri.parse("market://details?id=" + storeId);
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (ActivityNotFoundException e) {
                    // Reached only when no installed activity handles the market: scheme; the same
                    // id is then opened as a web URL.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + storeId)));
                }
            }
        });
        return item;
    }
}
