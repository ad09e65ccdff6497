/*
 * Shows a grid of image thumbnails and passes the tapped image's string to a listener. Each string
 * goes to Glide unchanged, so it can be anything Glide resolves, such as a file path or a URL.
 * Cells are half the screen wide at a 480:800 ratio. A click stores the position and view, then
 * starts a shared bounce animation; the listener fires only from that animation's end callback,
 * after the bounce has run.
 */
package com.fenletro.ramadanlivewallpapernew.adapter;

import android.content.Context;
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

public class ImageAdapter extends RecyclerView.Adapter {
    ArrayList<String> images;
    /**
     * Called with the same string that was loaded for the tapped cell; it must be non-null,
     * because it is invoked without a check.
     */
    ImageAdapter.ImageSelectListener listener;
    private final Animation adapterAnim;
    private final int thumbWidth;
    private final int thumbHeight;
    private final Context context;
    private final Animation bounceAnim;
    /**
     * Marks that a click is waiting for its bounce to finish; it is reset before the listener is
     * called, so each click is delivered at most once.
     */
    private boolean pendingClick;
    private int clickedPosition;
    public View clickedView;

    public interface ImageSelectListener {

        void onImageSelected(String path);

    }

    public ImageAdapter(Context context, ImageAdapter.ImageSelectListener listener, ArrayList<String> images) {
        this.listener = listener;
        this.images = images;
        this.context = context;

        adapterAnim = AnimationUtils.loadAnimation(context, R.anim.adapter_anim);

        // For example, a screen width of 720 gives thumbWidth 360 and thumbHeight 360 / 480 * 800
        // = 600.
        thumbWidth = (int) (AppUtils.screenWidth / 2f);
        thumbHeight = (int) ((thumbWidth / 480f) * 800f);

        bounceAnim = AnimationUtils.loadAnimation(context, R.anim.bounce2);
        bounceAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // the selection is delivered only after the bounce on the clicked item has finished
            @Override
            public void onAnimationEnd(Animation animation) {
                // If the animation ends before any item has been clicked, nothing is delivered.
                if (clickedView != null) {
                    System.out.println("ssssssssssss       222222222222");
                    clickedView.clearAnimation();

                    if (pendingClick) {
                        pendingClick = false;
                        ImageAdapter.this.listener.onImageSelected(ImageAdapter.this.images.get(clickedPosition));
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
        bindImage((ImageAdapter.ImageHolder) viewHolder, i);
    }

    public void bindImage(ImageAdapter.ImageHolder holder, int position) {
        // Stops any bounce left on a recycled view from its previous item.
        holder.cardView.clearAnimation();
        holder.rootLayout.clearAnimation();
        Glide.with(context).load(images.get(position)).transition(GenericTransitionOptions.with(R.anim.adapter_anim)).into(holder.imageView);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the view is bound; because the listener is replaced
                // on each bind, a recycled view reports its new position.
                clickedPosition = position;
                clickedView = v;
                pendingClick = true;

                v.startAnimation(bounceAnim);
            }
        });
    }

    public ImageAdapter.ImageHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagelayout, parent, false);
        return new ImageAdapter.ImageHolder(view);
    }


    public class ImageHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final CardView cardView;
        private final RelativeLayout rootLayout;

        public ImageHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardview);
            rootLayout = view.findViewById(R.id.rootlayout);
            imageView = view.findViewById(R.id.imageview);

            // Sizes every cell to the thumbnail dimensions computed once in the constructor.
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight));
        }
    }
}
