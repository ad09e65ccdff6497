/*
 * Draws one bitmap through a matrix across the whole layer and edits that matrix by touch.
 * onSizeChanged centres the bitmap once per setBitmap. corners() and center() map bitmap points to
 * view points, and isOnBitmap maps a touch back through the inverse, so hits follow any scale or
 * turn. onTouchEvent chooses delete, scale-rotate or drag at ACTION_DOWN and returns false on a
 * miss, so the touch goes on to views beneath. Moves then change matrix, and scaleAndRotate always
 * restarts from the matrix saved at touch-down.
 */
package com.fenletro.ramadanlivewallpapernew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One picture on the sticker layer. The view fills the whole layer and draws its bitmap through
 * its own matrix, first centred. It takes only the touches that land on the picture or, in edit
 * mode, on its handles: the top-left corner deletes it, the bottom-right corner scales and
 * rotates it about its centre, and the picture itself is dragged.
 */
public class StickerView extends View {

    /**
     * Reports a tap on the delete handle and the start of a drag; this class never removes or
     * reorders itself.
     */
    public interface StickerOperationListener {
        void onDelete();

        void onSelect(StickerView view);

        void onBringToFront(StickerView view);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int SCALE_ROTATE = 2;

    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view pixels; drawing, hit tests and handle positions all go through
     * it.
     */
    final Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken when a scale-rotate drag starts; each move rebuilds from it.
     */
    private final Matrix startMatrix = new Matrix();
    /**
     * Set once the bitmap is centred, so later size changes keep where the user moved it;
     * setBitmap clears it.
     */
    private boolean placed;
    boolean inEdit;
    private StickerOperationListener listener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels, e.g. 36 px at density 3. The border is a sixth of it, and a touch within
     * 1.5 times it counts as on a handle.
     */
    private final float handleRadius;
    private int mode = NONE;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(handleRadius / 6);
        borderPaint.setColor(Color.DKGRAY);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && bitmap != null && w > 0) {
            // Example: a 200x100 bitmap in a 1080x1920 layer is translated to 440, 910.
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    /** The picture's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    float[] corners() {
        // Pairs of x, y in border order, so index 0 is the top-left at offsets 0..1 and index 2 is
        // the bottom-right at offsets 4..5.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    float[] center() {
        float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /** True when the view point lies on the picture, however it is scaled or turned. */
    boolean isOnBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero has no inverse; then no point counts as a hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] < bitmap.getWidth() && point[1] >= 0 && point[1] < bitmap.getHeight();
    }

    private boolean isOnHandle(float[] corners, int corner, float x, float y) {
        // corner selects an x, y pair in corners(): 0 is the top-left, 2 the bottom-right.
        return Math.hypot(x - corners[corner * 2], y - corners[corner * 2 + 1]) <= handleRadius * 1.5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        for (int i = 0; i < 4; i++) {
            // Wraps 3 back to 0, so the last edge closes the outline along the turned shape.
            int j = (i + 1) % 4;
            canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], borderPaint);
        }
        handlePaint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
        handlePaint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Handles are tested before the picture, so a tap on a corner that also lies on
                // the bitmap deletes or resizes rather than drags.
                if (inEdit && isOnHandle(c, 0, x, y)) {
                    mode = NONE;
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                if (inEdit && isOnHandle(c, 2, x, y)) {
                    float[] center = center();
                    startMatrix.set(matrix);
                    // Finger distance and angle from the centre at touch-down; later moves compare
                    // against both.
                    startDistance = (float) Math.hypot(x - center[0], y - center[1]);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]));
                    mode = SCALE_ROTATE;
                    return true;
                }
                // Returning false on ACTION_DOWN means this view receives no more of this gesture.
                if (!isOnBitmap(x, y)) {
                    return false;
                }
                mode = DRAG;
                lastX = x;
                lastY = y;
                if (listener != null) {
                    // Called on every drag start, onSelect before onBringToFront.
                    listener.onSelect(this);
                    listener.onBringToFront(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == SCALE_ROTATE) {
                    scaleAndRotate(x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        // Other actions, such as a second finger, are claimed only while a gesture is running.
        return mode != NONE;
    }

    /**
     * Scales by the handle's distance from the centre against where the drag began, and turns by
     * the change of its angle about the centre.
     */
    void scaleAndRotate(float x, float y) {
        // Reset first, so scale and angle are relative to the touch-down state rather than
        // compounded; the centre then comes from that same state. Example: the handle starts 100
        // px from the centre at 0 degrees and moves to 150 px at 90 degrees, giving a scale of 1.5
        // and a 90-degree turn.
        matrix.set(startMatrix);
        float[] center = center();
        float scale = (float) Math.hypot(x - center[0], y - center[1]) / startDistance;
        float angle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0])) - startAngle;
        matrix.postScale(scale, scale, center[0], center[1]);
        matrix.postRotate(angle, center[0], center[1]);
    }
}
