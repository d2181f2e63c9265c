/*
 * Dims a dialog except for one target view, and points at that view with a line to a message box.
 * It is built through Builder and added to the dialog's decor on show. While it is attached, a
 * global layout listener tracks the target's rect, and each change re-runs onLayout to place the
 * message and onDraw to cut the hole and draw the line. A touch dismisses it according to the
 * dismiss type, which removes the overlay from the decor and then calls the listener with the
 * target.
 */
package com.evvenia.videogamemanager.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Guide overlay for dialogs: it sits on the dialog window's decor view, so it covers the dialog
 * rather than the activity beneath, and measures everything in that window's coordinates.
 */
public class GuideViewV2 extends FrameLayout {

    /**
     * Gap in dp between the target and the message box, scaled by density in onLayout.
     */
    private static final int INDICATOR_HEIGHT = 40;
    private static final int MESSAGE_PADDING = 5;
    private static final int HIGHLIGHT_RADIUS = 15;

    private final ViewGroup decorView;
    private final View target;
    private final DismissType dismissType;
    private final GuideListener listener;
    private final GuideMessageViewV2 mMessageView;
    private final float density;
    private final RectF targetRect = new RectF();
    private final Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int[] location = new int[2];
    /**
     * Kept in a field so the same listener instance can be removed on detach.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::updateTargetRect;

    private GuideViewV2(Dialog dialog, View target, String title, String contentText, DismissType dismissType, GuideListener listener) {
        super(dialog.getContext());
        Context context = dialog.getContext();
        // getDecorView installs the decor, so this works before the dialog is first shown.
        this.decorView = (ViewGroup) dialog.getWindow().getDecorView();
        this.target = target;
        this.dismissType = dismissType;
        this.listener = listener;
        density = context.getResources().getDisplayMetrics().density;
        // FrameLayout skips onDraw by default; without this call the scrim and the line would
        // never be drawn.
        setWillNotDraw(false);

        scrimPaint.setColor(0xdd000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);

        int padding = (int) (MESSAGE_PADDING * density);
        mMessageView = new GuideMessageViewV2(context);
        mMessageView.setPadding(padding, padding, padding, padding);
        mMessageView.setColor(Color.WHITE);
        mMessageView.setTitle(title);
        mMessageView.setContentText(contentText);
        // The message view is the only child, and onLayout places it by hand.
        addView(mMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(400);
        startAnimation(fadeIn);
    }

    public void dismiss() {
        // Removed before the listener runs, so the listener can show the next guide.
        decorView.removeView(this);
        if (listener != null)
            listener.onDismiss(target);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, since the tree observer belongs to the window the
        // overlay sits in.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    // The target may not be attached or laid out when the guide is built, so its place is taken
    // again after every layout, relative to this overlay.
    private void updateTargetRect() {
        RectF rect = new RectF();
        // A detached or unmeasured target leaves the rect empty, which centres the message and
        // draws no hole or line.
        if (target != null && target.isAttachedToWindow() && target.getWidth() > 0) {
            target.getLocationInWindow(location);
            float left = location[0], top = location[1];
            // Subtracting the overlay's own window position makes the rect relative to the
            // overlay: a target at (100, 300) with the overlay at (0, 24) gets a top of 276.
            getLocationInWindow(location);
            left -= location[0];
            top -= location[1];
            rect.set(left, top, left + target.getWidth(), top + target.getHeight());
        }
        // Updates only on change, because requestLayout leads to another global layout pass and
        // this equality test keeps that from looping.
        if (!rect.equals(targetRect)) {
            targetRect.set(rect);
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Outside an exact size the overlay asks for nothing, so a wrap-content dialog window
        // keeps its size and the decor then stretches the overlay over it.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0;
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0;
        // The message may be as wide as the width offered to the overlay and as tall as its text
        // needs.
        mMessageView.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top;
        int messageWidth = mMessageView.getMeasuredWidth(), messageHeight = mMessageView.getMeasuredHeight();
        int indicator = (int) (INDICATOR_HEIGHT * density);
        int x, y;

        if (targetRect.isEmpty()) {
            x = (width - messageWidth) / 2;
            y = (height - messageHeight) / 2;
        } else {
            // Right-aligned with the target, below it when it is in the upper half, else above.
            x = (int) targetRect.right - messageWidth;
            // On an 800 px tall overlay, a target centred at y 200 is in the upper half, so the
            // message top goes 40 dp below the target's bottom. A target centred at y 600 puts the
            // message bottom 40 dp above the target's top.
            y = targetRect.centerY() < height / 2f
                    ? (int) targetRect.bottom + indicator
                    : (int) targetRect.top - indicator - messageHeight;
        }
        // Keeps the box within the width: a 200 px box on a 400 px overlay, with a target right
        // edge of 150, gets x = -50, which is clamped to 0. Vertically only the top edge is
        // clamped.
        x = Math.max(0, Math.min(x, width - messageWidth));
        y = Math.max(0, y);
        mMessageView.layout(x, y, x + messageWidth, y + messageHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The scrim is the window minus the target's rounded rect (even-odd fill leaves it clear).
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!targetRect.isEmpty())
            path.addRoundRect(targetRect, HIGHLIGHT_RADIUS, HIGHLIGHT_RADIUS, Path.Direction.CW);
        canvas.drawPath(path, scrimPaint);

        if (!targetRect.isEmpty()) {
            float x = targetRect.centerX();
            // Reads back from the layout whether the message lies below the target. The line then
            // runs from the target's bottom down to the message top, or from the target's top up
            // to the message bottom.
            boolean below = mMessageView.getTop() >= targetRect.bottom;
            float start = below ? targetRect.bottom : targetRect.top;
            float end = below ? mMessageView.getTop() : mMessageView.getBottom();
            canvas.drawLine(x, start, x, end, linePaint);
            // A dot of 3 dp radius marks where the line meets the target.
            canvas.drawCircle(x, start, 3 * density, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture decides; moves and ups are still consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX(), y = event.getY();
            switch (dismissType) {
                case outside:
                    // With outside, a touch on the message box itself does nothing.
                    if (x < mMessageView.getLeft() || x > mMessageView.getRight() || y < mMessageView.getTop() || y > mMessageView.getBottom())
                        dismiss();
                    break;
                case anywhere:
                    dismiss();
                    break;
                case targetView:
                    if (targetRect.contains(x, y)) {
                        // With targetView, the tap also reaches the target as a click before the
                        // guide goes away; a touch anywhere else does nothing.
                        target.performClick();
                        dismiss();
                    }
                    break;
            }
        }
        // Every touch is kept from the dialog underneath while the guide shows.
        return true;
    }

    public static class Builder {
        private final Dialog dialog;
        private View target;
        private String title;
        private String contentText;
        /**
         * Without setDismissType, only a tap on the target closes the guide.
         */
        private DismissType dismissType = DismissType.targetView;
        private GuideListener listener;

        public Builder(Dialog dialog) {
            this.dialog = dialog;
        }

        public Builder setTargetView(View view) {
            target = view;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * build creates the overlay without showing it; show must be called on the result.
         */
        public GuideViewV2 build() {
            return new GuideViewV2(dialog, target, title, contentText, dismissType, listener);
        }
    }
}
