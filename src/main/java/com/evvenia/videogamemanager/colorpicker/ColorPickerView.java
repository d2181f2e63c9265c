/*
 * Keeps the chosen colour as an HSV array plus a separate alpha, and converts it to and from an
 * ARGB int in setColor and getColor. Each layout works out the panel rectangles in updateRects,
 * and onDraw paints them from the current HSV. A touch gesture is bound to the panel it started
 * in, so each move updates one component through pick. Only picks and setColor with callback true
 * notify the listener; a plain setColor only redraws.
 */
package com.evvenia.videogamemanager.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker drawn as a saturation/value square, a vertical hue bar on its right and an
 * optional horizontal alpha bar below. Touching a panel picks from it, and every change is
 * reported to the listener.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private static final int PANEL_NONE = 0, PANEL_SV = 1, PANEL_HUE = 2, PANEL_ALPHA = 3;

    private final float density;
    private final float hueWidth, alphaHeight, spacing, offset;

    /**
     * Hue in degrees from 0 to 360, then saturation and value from 0 to 1; the view starts on
     * white.
     */
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 0xff;
    private boolean showAlpha = false;
    /**
     * Set on ACTION_DOWN and cleared on up or cancel; pick does nothing while it is PANEL_NONE.
     */
    private int touchedPanel = PANEL_NONE;
    private OnColorChangedListener listener;

    private final RectF svRect = new RectF(), hueRect = new RectF(), alphaRect = new RectF();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint();
    private final Paint trackerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Shader hueShader;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        hueWidth = 30 * density;
        alphaHeight = 20 * density;
        spacing = 10 * density;
        // Room around the panels so the trackers are not clipped at the edges.
        offset = 6 * density;

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xff6e6e6e);
        borderPaint.setStrokeWidth(1 * density);
        trackerPaint.setStyle(Paint.Style.STROKE);
        trackerPaint.setStrokeWidth(2 * density);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        setColor(color, false);
    }

    public void setColor(int color, boolean callback) {
        alpha = Color.alpha(color);
        // colorToHSV overwrites the shared array in place, so the next draw and getColor both see
        // the new colour.
        Color.colorToHSV(color, hsv);
        invalidate();
        if (callback && listener != null)
            listener.onColorChanged(getColor());
    }

    public int getColor() {
        // Combines the stored alpha with the HSV array; for example, alpha 0x80 with hsv {0, 1, 1}
        // gives 0x80ff0000.
        return Color.HSVToColor(alpha, hsv);
    }

    public void setAlphaSliderVisible(boolean visible) {
        if (showAlpha != visible) {
            showAlpha = visible;
            // The alpha bar changes the height the view asks for, so it needs a new measure, not
            // just a redraw.
            requestLayout();
            invalidate();
        }
    }

    /** Space between the view's edge and its panels, for lining up views placed beside it. */
    public float getDrawingOffset() {
        return offset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Besides the square, the width must hold the hue bar, the gap before it and an offset
        // margin on each side. When the alpha bar shows, its height and a gap are added below.
        float extraWidth = hueWidth + spacing + 2 * offset;
        float extraHeight = (showAlpha ? alphaHeight + spacing : 0) + 2 * offset;

        // The square is as large as both limits allow, 250dp when neither limits it.
        float square = 250 * density;
        if (widthMode != MeasureSpec.UNSPECIFIED)
            square = MeasureSpec.getSize(widthMeasureSpec) - extraWidth;
        if (heightMode != MeasureSpec.UNSPECIFIED)
            square = Math.min(square, MeasureSpec.getSize(heightMeasureSpec) - extraHeight);
        // Never negative, even when the limits are smaller than the bars and margins.
        square = Math.max(square, 0);

        // At density 1, an exact width of 400 with unspecified height gives extraWidth 30 + 10 +
        // 12 = 52, a square of 348 and a height of 348 + 12 = 360.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : (int) (square + extraWidth);
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : (int) (square + extraHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rects and the hue shader depend on the final size, so they are recomputed on every
        // layout. Before the first layout they are empty and onDraw returns early.
        updateRects();
    }

    private void updateRects() {
        float left = offset + getPaddingLeft();
        float top = offset + getPaddingTop();
        float right = getWidth() - offset - getPaddingRight();
        float bottom = getHeight() - offset - getPaddingBottom();
        float alphaBottom = bottom;
        // The square and the hue bar end above the alpha bar and its gap, while alphaBottom keeps
        // the real bottom for the alpha bar.
        if (showAlpha)
            bottom -= alphaHeight + spacing;

        svRect.set(left, top, Math.max(left, right - hueWidth - spacing), Math.max(top, bottom));
        hueRect.set(right - hueWidth, top, right, svRect.bottom);
        alphaRect.set(left, alphaBottom - alphaHeight, right, alphaBottom);

        // Hue runs from 360 at the top to 0 at the bottom.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++)
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        hueShader = new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (svRect.width() <= 0 || svRect.height() <= 0)
            return;

        // Saturation/value: white to the pure hue left to right, then darkened towards black
        // downwards.
        int pureHue = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        // The horizontal gradient gives saturation and the vertical one over it adds black for
        // value, so the colour at a point matches what pick sets there.
        fillPaint.setShader(new LinearGradient(svRect.left, 0, svRect.right, 0, Color.WHITE, pureHue, Shader.TileMode.CLAMP));
        canvas.drawRect(svRect, fillPaint);
        fillPaint.setShader(new LinearGradient(0, svRect.top, 0, svRect.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(svRect, fillPaint);
        canvas.drawRect(svRect, borderPaint);

        // The inverse of pick: saturation 0.5 and value 0.25 on a 200 px square put the tracker
        // 100 px right of the left edge and 150 px below the top.
        float x = svRect.left + hsv[1] * svRect.width();
        float y = svRect.top + (1f - hsv[2]) * svRect.height();
        // A black ring on the bright upper part and a white ring on the dark lower part keep the
        // tracker visible.
        trackerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(x, y, 6 * density, trackerPaint);

        fillPaint.setShader(hueShader);
        canvas.drawRect(hueRect, fillPaint);
        canvas.drawRect(hueRect, borderPaint);
        // Hue 360 sits at the top and 0 at the bottom; for example, hue 90 on a 240 px bar lands
        // 180 px down.
        y = hueRect.top + (1f - hsv[0] / 360f) * hueRect.height();
        drawBarTracker(canvas, hueRect.left, y, hueRect.right, y);

        if (showAlpha) {
            // Transparent on the left, opaque on the right, over white.
            int opaque = Color.HSVToColor(hsv);
            fillPaint.setShader(null);
            fillPaint.setColor(Color.WHITE);
            canvas.drawRect(alphaRect, fillPaint);
            // Masking off the top byte gives the same colour with zero alpha, so the bar fades
            // only in opacity, not through black.
            fillPaint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, fillPaint);
            canvas.drawRect(alphaRect, borderPaint);
            x = alphaRect.left + alpha / 255f * alphaRect.width();
            drawBarTracker(canvas, x, alphaRect.top, x, alphaRect.bottom);
        }
        fillPaint.setShader(null);
    }

    private void drawBarTracker(Canvas canvas, float x1, float y1, float x2, float y2) {
        // Half the tracker thickness: the stroke rect reaches 2 dp past the line at each end and
        // each side.
        float half = 2 * density;
        trackerPaint.setColor(Color.WHITE);
        canvas.drawRect(Math.min(x1, x2) - half, Math.min(y1, y2) - half, Math.max(x1, x2) + half, Math.max(y1, y2) + half, trackerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The panel touched first keeps the gesture even when the finger leaves it.
                if (contains(svRect, x, y))
                    touchedPanel = PANEL_SV;
                else if (contains(hueRect, x, y))
                    touchedPanel = PANEL_HUE;
                else if (showAlpha && contains(alphaRect, x, y))
                    touchedPanel = PANEL_ALPHA;
                else
                    return false;
                // Stops a scrolling parent from taking over the gesture once a panel owns it.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Falls through to pick at the first touch point.
            case MotionEvent.ACTION_MOVE:
                pick(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedPanel = PANEL_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The square and the hue bar are spacing (10 dp) apart, and each grows by offset (6 dp), so
     * their touch zones overlap by 2 dp. onTouchEvent tests the square first, so the square wins
     * there.
     */
    private boolean contains(RectF rect, float x, float y) {
        // Touches slightly outside a panel still count, so its edges are easy to reach.
        return x >= rect.left - offset && x <= rect.right + offset && y >= rect.top - offset && y <= rect.bottom + offset;
    }

    private void pick(float x, float y) {
        switch (touchedPanel) {
            case PANEL_SV:
                // clamp holds a finger dragged past the panel at the edge value, so a drag left of
                // the square still gives saturation 0.
                hsv[1] = clamp((x - svRect.left) / svRect.width());
                hsv[2] = 1f - clamp((y - svRect.top) / svRect.height());
                break;
            case PANEL_HUE:
                // The inverse of the drawing: a touch a quarter of the way down the bar gives 360
                // × 0.75 = 270 degrees.
                hsv[0] = 360f * (1f - clamp((y - hueRect.top) / hueRect.height()));
                break;
            case PANEL_ALPHA:
                // Halfway along gives round(127.5) = 128.
                alpha = Math.round(255 * clamp((x - alphaRect.left) / alphaRect.width()));
                break;
            default:
                return;
        }
        invalidate();
        // Every pick notifies, so the listener hears each move, not just the final colour.
        if (listener != null)
            listener.onColorChanged(getColor());
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
