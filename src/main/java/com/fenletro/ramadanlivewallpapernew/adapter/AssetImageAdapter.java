/*
 * Shows a grid of thumbnails for image files packaged in the app's assets and reports the chosen
 * asset path to a listener. Each thumbnail is half the screen wide with a 480:800 aspect ratio,
 * and that size is fixed when a holder is created. A click stores the position and view in
 * adapter-wide fields and starts one shared bounce animation. The listener is called from that
 * animation's end callback, so a selection is delivered only once the bounce has run. Because the
 * click state lives in the adapter rather than in each holder, a second click before the bounce
 * ends overwrites the first.
 */
package com.fenletro.ramadanlivewallpapernew.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.fenletro.ramadanlivewallpapernew.AppUtils;
import com.fenletro.ramadanlivewallpapernew.R;

import java.util.ArrayList;

public class AssetImageAdapter extends RecyclerView.Adapter {
    ArrayList<String> images;
    /**
     * Receives the asset path of the tapped image; it must be non-null, because the animation end
     * callback calls it without a check.
     */
    AssetImageAdapter.AssetImageSelectListener listener;
    private final Animation adapterAnim;
    private final int thumbWidth;
    private final int thumbHeight;
    private final Context context;
    private final Animation bounceAnim;
    /**
     * Set by a click and cleared just before the listener fires, so an animation end with no new
     * click behind it delivers nothing.
     */
    private boolean pendingClick;
    private int clickedPosition;
    public View clickedView;

    public interface AssetImageSelectListener {

        void onImageSelected(String path);

    }

    public AssetImageAdapter(Context context, AssetImageAdapter.AssetImageSelectListener listener, ArrayList<String> images) {
        this.listener = listener;
        this.images = images;
        this.context = context;

        adapterAnim = AnimationUtils.loadAnimation(context, R.anim.adapter_anim);

        // For example, a screen width of 1080 gives thumbWidth 540 and thumbHeight 540 / 480 * 800
        // = 900.
        thumbWidth = (int) (AppUtils.screenWidth / 2f);
        thumbHeight = (int) ((thumbWidth / 480f) * 800f);

        // A single Animation instance is shared by every item, so its end callback relies on
        // clickedView and clickedPosition to know which item was tapped.
        bounceAnim = AnimationUtils.loadAnimation(context, R.anim.bounce2);
        bounceAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // the selection is delivered only after the bounce on the clicked item has finished
            @Override
            public void onAnimationEnd(Animation animation) {
                if (clickedView != null) {
                    System.out.println("ssssssssssss       222222222222");
                    clickedView.clearAnimation();

                    // The flag is cleared before the listener runs, so the same click is never
                    // delivered twice.
                    if (pendingClick) {
                        pendingClick = false;
                        AssetImageAdapter.this.listener.onImageSelected(AssetImageAdapter.this.images.get(clickedPosition));
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindImage((AssetImageAdapter.AssetImageHolder) viewHolder, i);
    }

    public void bindImage(AssetImageAdapter.AssetImageHolder holder, int position) {
        // Holders are recycled, so any bounce still running on a reused view is stopped before the
        // view shows its new image.
        holder.cardView.clearAnimation();
        holder.rootLayout.clearAnimation();
        Glide.with(context).load(Uri.parse("file:///android_asset/" + images.get(position))).transition(GenericTransitionOptions.with(R.anim.adapter_anim)).into(holder.imageView);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the view is bound, and the listener is replaced on
                // each bind, so a recycled view reports its current position.
                clickedPosition = position;
                clickedView = v;
                pendingClick = true;

                v.startAnimation(bounceAnim);
                System.out.println("ssssssssssss       111111111");
            }
        });
    }

    public AssetImageAdapter.AssetImageHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagelayout, parent, false);
        return new AssetImageAdapter.AssetImageHolder(view);
    }


    public class AssetImageHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final CardView cardView;
        private final RelativeLayout rootLayout;

        public AssetImageHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardview);
            rootLayout = view.findViewById(R.id.rootlayout);
            imageView = view.findViewById(R.id.imageview);

            // Gives each cell the thumbnail size computed in the constructor, so every cell is the
            // same size whatever the size of its image.
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight));
        }
    }
}
