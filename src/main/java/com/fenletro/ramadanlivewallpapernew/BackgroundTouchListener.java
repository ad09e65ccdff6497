/*
 * Turns touches on an ImageView into a matrix that pans the picture with one finger and scales it
 * with two. Each gesture begins from a snapshot in savedMatrix plus a start point or start
 * distance. Every move rebuilds matrix from that snapshot rather than adding to the last frame, so
 * small errors do not pile up. mode carries the gesture from one event to the next. The listener's
 * clearStickerEdit is called first on every event.
 */
package com.fenletro.ramadanlivewallpapernew;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the background picture with one finger and pinch-zooms it with two, through the image
 * matrix. Every touch first ends sticker editing.
 */
public class BackgroundTouchListener implements View.OnTouchListener {

    /**
     * Callback run at the start of every touch on the background, before the gesture is handled.
     */
    public interface AssetLoadListener {
        void clearStickerEdit();
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final AssetLoadListener listener;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startDistance;
    /**
     * NONE between gestures, DRAG after the first finger, and ZOOM only once a second finger lands
     * more than 10 px from the first.
     */
    private int mode = NONE;

    public BackgroundTouchListener(AssetLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Distance between the first two pointers; callers call it only when at least two are down.
     */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        listener.clearStickerEdit();
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Start from what the view shows now, so switching to MATRIX does not jump.
                if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(view.getImageMatrix());
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                }
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Fingers 10 px apart or closer would give a tiny divisor, so zoom does not start
                // and DRAG stays in force. For example, fingers 40 px apart that spread to 80 px
                // give a scale of 2 about their midpoint.
                if (startDistance > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float scale = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Applied after every event, including up and cancel, so the view always shows the latest
        // matrix.
        view.setImageMatrix(matrix);
        return true;
    }
}
