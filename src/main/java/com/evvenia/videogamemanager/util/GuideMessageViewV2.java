/*
 * A small message bubble: a vertical, centred layout holding a title and a content text, both
 * black. They are drawn over a filled rounded rectangle whose colour comes from setColor. The
 * default padding, text sizes and corner radius are given in dp and scaled by screen density.
 */
package com.evvenia.videogamemanager.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

class GuideMessageViewV2 extends LinearLayout {

    private static final int PADDING_SIZE      = 10;
    private static final int BOTTOM_PADDING_SIZE      = 5;
    private static final int RADIUS_SIZE       = 5;
    private static final int DEFAULT_TITLE_TEXT_SIZE       = 18;
    private static final int DEFAULT_CONTENT_TEXT_SIZE = 14;

    /**
     * Package-visible, and refilled with the view's on-screen x and y on every draw.
     */
    int location[]=new int[2];

    private final Paint mPaint;
    private final RectF mRect;
    private final TextView mTitleTextView;
    private final TextView mContentTextView;

    GuideMessageViewV2(final Context context) {
        super(context);

        final float scale = context.getResources().getDisplayMetrics().density;

        // LinearLayout skips onDraw by default, so without this the rounded background would never
        // be painted.
        setWillNotDraw(false);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        mRect = new RectF();
        // Until setColor runs, the paint keeps Paint's default black, the same colour as the text.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        // At density 2 this gives 20 px of outer padding and 10 px of inner padding. The title's
        // bottom padding plus the content's top padding make a 10 dp gap between them.
        int paddingSize = (int) (PADDING_SIZE * scale);
        int bottomPaddingSize = (int) (BOTTOM_PADDING_SIZE * scale);

        mTitleTextView = new TextView(context);
        mTitleTextView.setPadding(paddingSize, paddingSize, paddingSize, bottomPaddingSize);
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TITLE_TEXT_SIZE);
        mTitleTextView.setTextColor(Color.BLACK);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mContentTextView = new TextView(context);
        mContentTextView.setTextColor(Color.BLACK);
        mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CONTENT_TEXT_SIZE);
        mContentTextView.setPadding(paddingSize, bottomPaddingSize, paddingSize, paddingSize);
        mContentTextView.setGravity(Gravity.CENTER);
        addView(mContentTextView, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        if(title == null) {
            // A null title removes the view rather than hiding it. A later non-null title only
            // sets text on the detached view.
            removeView(mTitleTextView);
        }
        else{
            mTitleTextView.setText(title);
        }
    }

    public void setContentText(String bodyContent) {
        mContentTextView.setText(bodyContent);
    }

    public void setContentSpan(Spannable spannable) {
        mContentTextView.setText(spannable);
    }

    public void setContentTypeFace(Typeface typeFace) {
        mContentTextView.setTypeface(typeFace);
    }

    public void setTitleTypeFace(Typeface typeFace) {
        mTitleTextView.setTypeface(typeFace);
    }

    public void setTitleTextSize(int size)
    {
        // The setters use sp, so unlike the dp defaults these sizes follow the user's font scale.
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setContentTextSize(int size)
    {
        mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getLocationOnScreen(location);

        // The rectangle is drawn inside the padding. The view group draws its children after
        // onDraw, so the text sits on top of the rectangle.
        mRect.set(getPaddingLeft(),getPaddingTop(),getWidth()-getPaddingRight(),getHeight()- getPaddingBottom());

        // Density is truncated to an int before multiplying, so at 2.75 the radius is 2 × 5 = 10
        // px, not 13.75.
        int radius = (int) getResources().getDisplayMetrics().density * RADIUS_SIZE;

        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
