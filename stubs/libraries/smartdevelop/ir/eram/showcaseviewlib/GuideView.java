// Small stand-in for the ShowCaseView library (com.github.mreram:showcaseview), written from the app's calls.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * Overlay on the Activity's decor view that darkens the screen except for the target and shows
 * a title and content text beside it. Without a target the message is centred.
 */
public class GuideView extends FrameLayout {

    private final View target;
    private final DismissType dismissType;
    private final GuideListener listener;
    private final LinearLayout messageView;
    private final float density;
    private final RectF targetRect = new RectF();
    private final Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int[] location = new int[2];
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::updateTargetRect;

    private GuideView(Context context, View target, String title, String contentText, DismissType dismissType, GuideListener listener) {
        super(context);
        this.target = target;
        this.dismissType = dismissType;
        this.listener = listener;
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);

        scrimPaint.setColor(0xdd000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);

        int padding = (int) (10 * density);
        messageView = new LinearLayout(context);
        messageView.setOrientation(LinearLayout.VERTICAL);
        messageView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(5 * density);
        messageView.setBackground(background);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            messageView.addView(titleView);
        }
        TextView contentView = new TextView(context);
        contentView.setText(contentText);
        contentView.setTextSize(14);
        contentView.setTextColor(Color.BLACK);
        contentView.setGravity(Gravity.CENTER);
        messageView.addView(contentView);

        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private ViewGroup getDecorView() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        return (ViewGroup) ((Activity) context).getWindow().getDecorView();
    }

    public void show() {
        getDecorView().addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(400);
        startAnimation(fadeIn);
    }

    public void dismiss() {
        getDecorView().removeView(this);
        if (listener != null)
            listener.onDismiss(target);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    // The target is found again after every layout, since it may move or be laid out late.
    private void updateTargetRect() {
        RectF rect = new RectF();
        if (target != null && target.isAttachedToWindow() && target.getWidth() > 0) {
            target.getLocationInWindow(location);
            float left = location[0], top = location[1];
            getLocationInWindow(location);
            left -= location[0];
            top -= location[1];
            rect.set(left, top, left + target.getWidth(), top + target.getHeight());
        }
        if (!rect.equals(targetRect)) {
            targetRect.set(rect);
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        messageView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top;
        int messageWidth = messageView.getMeasuredWidth(), messageHeight = messageView.getMeasuredHeight();
        int indicator = (int) (40 * density);
        int x, y;

        if (targetRect.isEmpty()) {
            x = (width - messageWidth) / 2;
            y = (height - messageHeight) / 2;
        } else {
            x = (int) targetRect.right - messageWidth;
            // Below a target in the upper half, above one in the lower half.
            y = targetRect.centerY() < height / 2f
                    ? (int) targetRect.bottom + indicator
                    : (int) targetRect.top - indicator - messageHeight;
        }
        x = Math.max(0, Math.min(x, width - messageWidth));
        y = Math.max(0, y);
        messageView.layout(x, y, x + messageWidth, y + messageHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!targetRect.isEmpty())
            path.addRoundRect(targetRect, 15, 15, Path.Direction.CW);
        canvas.drawPath(path, scrimPaint);

        if (!targetRect.isEmpty()) {
            float x = targetRect.centerX();
            boolean below = messageView.getTop() >= targetRect.bottom;
            float start = below ? targetRect.bottom : targetRect.top;
            float end = below ? messageView.getTop() : messageView.getBottom();
            canvas.drawLine(x, start, x, end, linePaint);
            canvas.drawCircle(x, start, 3 * density, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX(), y = event.getY();
            switch (dismissType) {
                case outside:
                    if (x < messageView.getLeft() || x > messageView.getRight() || y < messageView.getTop() || y > messageView.getBottom())
                        dismiss();
                    break;
                case anywhere:
                    dismiss();
                    break;
                case targetView:
                    if (targetRect.contains(x, y)) {
                        target.performClick();
                        dismiss();
                    }
                    break;
            }
        }
        // Every touch is kept from the views underneath while the guide shows.
        return true;
    }

    public static class Builder {
        private final Context context;
        private View target;
        private String title;
        private String contentText;
        private DismissType dismissType = DismissType.targetView;
        private GuideListener listener;

        public Builder(Context context) {
            this.context = context;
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

        public GuideView build() {
            return new GuideView(context, target, title, contentText, dismissType, listener);
        }
    }
}
