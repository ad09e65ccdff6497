// Stand-in for the colour seek bar library (not served here): a strip of colours with a thumb;
// moving it reports the colour under the thumb, blended from the strip's neighbouring colours.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private static final int MAX_POSITION = 100;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private OnColorChangeListener listener;
    private int position;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * This stub ignores the layout attributes and always uses the fixed eight colours over
     * positions 0 to 100, unlike the library, which reads its colour list and maximum position
     * from the layout.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    private static int blend(int from, int to, float t) {
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    private static int colorAt(int position) {
        float f = position * (COLORS.length - 1) / (float) MAX_POSITION;
        int i = Math.min((int) f, COLORS.length - 2);
        return blend(COLORS[i], COLORS[i + 1], f - i);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 3f;
        float y = getHeight() / 2f;
        paint.setShader(new LinearGradient(r, 0, getWidth() - r, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(r, y - r / 2, getWidth() - r, y + r / 2, paint);
        paint.setShader(null);
        paint.setColor(colorAt(position));
        float x = r + (getWidth() - 2 * r) * position / MAX_POSITION;
        canvas.drawCircle(x, y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        float r = getHeight() / 3f;
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - r) / (getWidth() - 2 * r)));
        position = Math.round(fraction * MAX_POSITION);
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(position, 0, colorAt(position));
        }
        return true;
    }
}
