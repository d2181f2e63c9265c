/*
 * Draws a bordered colour swatch in three passes on each onDraw, and both setters redraw it at
 * once through invalidate.
 */
package com.evvenia.videogamemanager.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Swatch filled with a single colour inside a thin border. Transparent colours show over white.
 */
public class ColorPickerPanelView extends View {

    /**
     * One density-independent pixel in real pixels, for example 2 on a screen with density 2.0.
     */
    private final float borderWidth;
    private final Paint paint = new Paint();
    private int color = Color.BLACK;
    /**
     * Opaque grey used for the outer ring until setBorderColor changes it.
     */
    private int borderColor = 0xff6e6e6e;

    public ColorPickerPanelView(Context context) {
        this(context, null);
    }

    public ColorPickerPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderWidth = context.getResources().getDisplayMetrics().density;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();

        // The border fill covers the whole padded area, and the next two rects are inset by
        // borderWidth, so only a ring of that width keeps the border colour.
        paint.setColor(borderColor);
        canvas.drawRect(left, top, right, bottom, paint);
        // White goes down first, so a colour with alpha below 0xff blends with white rather than
        // with the border or the window.
        paint.setColor(Color.WHITE);
        canvas.drawRect(left + borderWidth, top + borderWidth, right - borderWidth, bottom - borderWidth, paint);
        paint.setColor(color);
        canvas.drawRect(left + borderWidth, top + borderWidth, right - borderWidth, bottom - borderWidth, paint);
    }
}
