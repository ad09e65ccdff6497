/*
 * Lists theme thumbnails loaded from the app's assets and passes a tapped theme's asset path to a
 * ThemeSelectListener. The listener is always the MainActivity given to the constructor, so that
 * activity must implement the interface. Each tap records selectedPosition, notifies the listener,
 * and redraws every row.
 */
package com.fenletro.ramadanlivewallpapernew.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenletro.ramadanlivewallpapernew.MainActivity;
import com.fenletro.ramadanlivewallpapernew.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter {
    private ArrayList<String> themes;
    private MainActivity activity;
    public ThemeSelectListener listener;
    private boolean loaded = false;
    private LayoutInflater inflater;
    /**
     * Starts at 0 and is updated on every thumbnail tap.
     */
    int selectedPosition = 0;


    public interface ThemeSelectListener {

        void onThemeSelected(String path);

    }

    public ThemeAdapter(MainActivity activity, ArrayList<String> themes) {
        this.activity = activity;
        // The cast to the interface is implicit, so MainActivity must implement
        // ThemeSelectListener for this to compile.
        listener = activity;
        this.themes = themes;
        inflater = LayoutInflater.from(activity);
    }

    public class ThemeHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        private ImageView thumb;
        private ImageView rightArrow;
        private final RelativeLayout clickableView;
        private View itemView;

        public ThemeHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cbSelect);
            thumb = itemView.findViewById(R.id.ivThumb);
            rightArrow = itemView.findViewById(R.id.right);
            this.clickableView = itemView.findViewById(R.id.clickableView);
            this.itemView = itemView;
        }
    }

    public ThemeHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.movie_theme_items2, parent, false);
        return new ThemeHolder(view);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ThemeHolder) viewHolder, i);
    }

    public void bindHolder(ThemeHolder holder, int position) {
        System.out.println("cvjhcwchjw      " + themes.get(position));
        try {

            Glide.with(activity).asBitmap().load(Uri.parse("file:///android_asset/" + themes.get(position))).into(holder.thumb);

        } catch (Exception e) {

        }
        // Only the thumbnail image responds to taps; the rest of the row does not.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;

                listener.onThemeSelected(themes.get(position));

                // Rebinds every row after a selection, which also resets each thumbnail's click
                // listener.
                notifyDataSetChanged();
            }
        });
    }

}
