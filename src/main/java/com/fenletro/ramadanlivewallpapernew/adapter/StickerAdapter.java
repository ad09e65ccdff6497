/*
 * Shows sticker images from the app's assets in a grid and passes the tapped sticker's asset path
 * to StickerActivity.addSticker. The size of each image cell is computed once from the screen
 * width, then applied and centred in the item root when a holder is created.
 */
package com.fenletro.ramadanlivewallpapernew.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenletro.ramadanlivewallpapernew.AppUtils;
import com.fenletro.ramadanlivewallpapernew.R;
import com.fenletro.ramadanlivewallpapernew.activity.StickerActivity;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {
    private ArrayList<String> items;
    private StickerActivity activity;
    private final int thumbWidth;
    private int thumbHeight;
    private final Animation bounceAnim;
    /**
     * Holds the position of the sticker tapped most recently.
     */
    private int selectedPosition;

    public class StickerHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rootLayout;
        private final ImageView image;


        public StickerHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rootlayout);
            image = view.findViewById(R.id.image);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(thumbWidth, thumbHeight);
            // -1 is RelativeLayout.TRUE, which turns centring on for this rule.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            image.setLayoutParams(params);
        }
    }

    public StickerHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickeritem, parent, false);
        return new StickerHolder(view);
    }

    public StickerAdapter(StickerActivity activity, ArrayList<String> list) {
        this.items = list;
        this.activity = activity;
        bounceAnim = AnimationUtils.loadAnimation(activity, R.anim.bounce1);
        // For example, a screen width of 1080 gives a width of 270 and a height of 1080 / 3.8 =
        // 284.2, truncated to 284.
        thumbWidth = (int) (AppUtils.screenWidth / 4f);
        thumbHeight = (int) (AppUtils.screenWidth / 3.8f);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((StickerAdapter.StickerHolder) viewHolder, i);
    }

    public void bindHolder(StickerHolder holder, int position) {

        // Any exception while starting the Glide load is swallowed, so the cell stays blank but
        // still responds to taps.
        try {

            Glide.with(activity).asBitmap().load(Uri.parse("file:///android_asset/" + items.get(position))).into(holder.image);

        } catch (Exception e) {

        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                activity.addSticker(items.get(position));
            }
        });

    }
}
