// Stand-in for the Crystal range seek bar library (not served here): a seek bar over whole values
// from the layout's android:min to android:max, with a track and a round thumb.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

public class CrystalSeekbar extends View {
    private final float min;
    private final float max;
    private int value;
    private OnSeekbarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute ids in ascending order, as obtainStyledAttributes needs.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        max = array.getFloat(0, 100f);
        min = array.getFloat(1, 0f);
        array.recycle();
        value = Math.round(min);
    }

    /** Sets the start value. */
    public CrystalSeekbar setMinStartValue(float start) {
        value = Math.round(Math.max(min, Math.min(max, start)));
        invalidate();
        return this;
    }

    /** Reports the current value once at once, then every value the thumb moves to. */
    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.valueChanged(value);
        }
    }

    private float radius() {
        return getHeight() / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float y = getHeight() / 2f;
        float x = r + (getWidth() - 2 * r) * (value - min) / (max - min);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(r / 3);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(Color.rgb(0x1B, 0x5E, 0x20));
        canvas.drawCircle(x, y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        float r = radius();
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - r) / (getWidth() - 2 * r)));
        int next = Math.round(min + fraction * (max - min));
        if (next != value) {
            value = next;
            invalidate();
            if (listener != null) {
                listener.valueChanged(value);
            }
        }
        return true;
    }
}
