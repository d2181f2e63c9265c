package com.evvenia.videogamemanager.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evvenia.videogamemanager.R;
import com.google.android.material.color.MaterialColors;

/**
 * Arc progress view drawn over a track with a sweep gradient from the start colour to the end
 * colour. It can mirror its value as an integer in a linked TextView.
 */
public class CircularProgressGradientIndicator extends View {

  private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF rect = new RectF();
  private boolean isProgressAvailable = true;


  // Sizes
  private float mDiameter=0f;

  private float mStrokeWidth;
  // Colors (with defaults)
  private int mTrackColor;

  private int mEndColor;
  private int mStartColor;

  // The number of degrees in a full circle. 360 for a regular circle, less for pac-man or T-shape.
  private float mMaxAngle;
  // The number of degrees the circle starts relative to the center.
  // This means it starts on the top, pointing at the 12'o'clock position
  private float mStartAngle;
  // Sweep of the progress arc in degrees, measured from mStartAngle.
  private float mAngle = 0.0f;
  /*
    rounded corners looks strange at the beginning of the arc,
    so this much progress at the start is drawn with a flat cap in mStartColor
   */
  private float mMinVisibleProgress;

  // The progress has to be evaluated against a minimum and maximum.
  // Internally, only degrees are used, so casting to and from progress is a necessity.
  private float mProgress;

  private float mMaxProgress;

  private float mMinProgress;


  private int textViewId;
  private TextView textView;

  private boolean mRoundedCorners;

  public CircularProgressGradientIndicator(Context context) {
    super(context);
    init( context, null, 0, 0);
  }

  public CircularProgressGradientIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    init( context, attrs, 0, 0);
  }

  public CircularProgressGradientIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init( context, attrs, defStyleAttr, 0);
  }

  public CircularProgressGradientIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init( context, attrs, defStyleAttr, defStyleRes);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    // Defaults, may need to link this into theme settings
    progressPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setStyle(Paint.Style.STROKE);

    // Read through the theme so that defStyleAttr and defStyleRes fill any value the layout leaves
    // out.
    final TypedArray attributeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircularProgressGradientIndicator, defStyleAttr, defStyleRes);
    try {
      mStartAngle = attributeArray.getFloat(R.styleable.CircularProgressGradientIndicator_startAngle, -90f);

      mMaxAngle = attributeArray.getFloat(R.styleable.CircularProgressGradientIndicator_maxAngle, 360f);

      mMaxProgress = attributeArray.getFloat(R.styleable.CircularProgressGradientIndicator_maxProgress, 100f);
      mMinProgress = attributeArray.getFloat(R.styleable.CircularProgressGradientIndicator_minProgress, 0);

      mMinVisibleProgress = attributeArray.getFloat(R.styleable.CircularProgressGradientIndicator_minVisibleProgress, 2f);

      // The angle depends on minProgress, maxProgress and maxAngle, so those must be read before
      // this line.
      mProgress = attributeArray.getFloat(R.styleable.CircularProgressGradientIndicator_startProgress, mMinProgress);
      mAngle = calculateAngle(mProgress);

      mRoundedCorners = attributeArray.getBoolean(R.styleable.CircularProgressGradientIndicator_roundedCorners, true);

      mStrokeWidth = attributeArray.getDimension(R.styleable.CircularProgressGradientIndicator_strokeWidth, 3f);

      mTrackColor = attributeArray.getColor(R.styleable.CircularProgressGradientIndicator_trackColor,  context.getColor(android.R.color.transparent));

      // Without colour attributes, the theme's primary and secondary colours are used.
      mStartColor = attributeArray.getColor(R.styleable.CircularProgressGradientIndicator_startColor, MaterialColors.getColor(this, R.attr.colorPrimary));
      mEndColor = attributeArray.getColor(R.styleable.CircularProgressGradientIndicator_endColor, MaterialColors.getColor(this, R.attr.colorSecondary));

      textViewId = attributeArray.getResourceId(R.styleable.CircularProgressGradientIndicator_textViewId, 0);

      // The gradient centre comes from rect, which stays empty until onSizeChanged, so updateRect
      // builds the paints again.
      updateProgressPaint();
      updateTrackPaint();
      updateText();

    } finally {
      // The TypedArray must be recycled even if a read throws.
      attributeArray.recycle();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // The linked TextView can sit anywhere in the hierarchy, so it can only be found from the root
    // once attached. A view given through setTextView takes precedence.
    if (textView == null)
      textView = textViewId > 0 ? getRootView().findViewById(textViewId) : null;
    updateText();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Draw the track
    canvas.drawArc(rect, mStartAngle, mMaxAngle, false, trackPaint);

    // The flat start segment is only needed with rounded caps and while the arc is not full.
    float minPixelAngle = mRoundedCorners && mAngle<mMaxAngle ? calculateAngle(mMinProgress + mMinVisibleProgress) : 0;

    // Draw the start segment flat in mStartColor
    if (minPixelAngle>0 && mAngle>0) {
      // Never beyond the current angle
      progressPaint.setShader(null); // don't draw gradient
      progressPaint.setColor(mStartColor);
      progressPaint.setStrokeCap(Paint.Cap.BUTT);
      // Clamped so that a small progress never draws past the current angle.
      canvas.drawArc(rect, mStartAngle, Math.min(minPixelAngle, mAngle), false, progressPaint);
    }

    // Draw the rest of the segment
    if (mAngle>minPixelAngle) {
      // Restores the cap and the colour or gradient that the start segment overrode.
      updateProgressPaint();
      canvas.drawArc(rect, mStartAngle+minPixelAngle, mAngle-minPixelAngle, false, progressPaint);
    }

    updateText();

  }



  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Fits the smaller side so the arc stays circular in non-square bounds.
    mDiameter = Math.min(w, h);
    updateRect();
  }

  // Converts a progress value into degrees of arc, from 0 at minProgress to maxAngle at maxProgress
  private float calculateAngle( float progress ) {
    // With the defaults 0..100 and 360°, progress 25 gives 90°, and minVisibleProgress 2 gives
    // 7.2°.
    return ((progress-mMinProgress)*mMaxAngle/(mMaxProgress-mMinProgress));
  }

  private void updateRect() {
    // Inset by the stroke width so the stroke, which is centred on the arc edge, is not clipped.
    final float hw = mStrokeWidth;

    // Set the square sized and positioned from the left corner (following the track's strokeWidth)
    rect.set(hw, hw, mDiameter - hw, mDiameter - hw);

    updateProgressPaint();
    updateTrackPaint();
  }

  private void updateText() {
    if (textView==null && textViewId>0)
      textView = getRootView().findViewById(this.textViewId);

    if (textView != null) {
      // Progress is truncated for display, so 99.9 shows as 99.
      if( isProgressAvailable )
        textView.setText( String.valueOf((int)mProgress));
      else
        textView.setText("N/A");
    }
  }

  private void updateProgressPaint() {
    progressPaint.setStrokeWidth(mStrokeWidth);
    if (mRoundedCorners) {
      progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }
    else
      progressPaint.setStrokeCap(Paint.Cap.BUTT);

    if( mStartColor==mEndColor || mAngle>=mMaxAngle ) {
      // A gradient set earlier would otherwise still draw over the solid colour.
      progressPaint.setShader(null);
      progressPaint.setColor(mEndColor);
    }
    else {
      Matrix matrix = new Matrix();
      // SweepGradient starts at 3 o'clock. Rotating it by -90° moves that start to 12 o'clock,
      // matching the default startAngle.
      matrix.setRotate(-90f, rect.centerX(), rect.centerY());
      SweepGradient shader = new SweepGradient(rect.centerX(), rect.centerY(), mStartColor, mEndColor);
      shader.setLocalMatrix(matrix);
      progressPaint.setShader(shader);
    }
  }

  private void updateTrackPaint() {
    trackPaint.setStrokeWidth(mStrokeWidth);
    if (mRoundedCorners)
      trackPaint.setStrokeCap(Paint.Cap.ROUND);
    else
      trackPaint.setStrokeCap(Paint.Cap.BUTT);
    trackPaint.setColor(mTrackColor);
  }


  /*
   * PUBLIC API
   */

  public void setProgress(float i) {
    // Clamped to the min..max range, so 150 with the defaults stores 100 and draws a full 360°
    // arc.
    this.mProgress = Math.min(mMaxProgress, Math.max(mMinProgress, i));
    this.mAngle = calculateAngle(this.mProgress);
    // A real value again after invalidateProgress.
    this.isProgressAvailable = true;
    updateText();

    updateProgressPaint();
    invalidate();
  }

  public void setProgressStartColor(int myColor) {
    // Takes a colour resource id and resolves it, unlike setTrackColor, which takes a colour
    // value.
    this.mStartColor = getContext().getColor(myColor);
    updateProgressPaint();
    invalidate();
  }

  public void setProgressEndColor(int myColor) {
    this.mEndColor = getContext().getColor(myColor);
    updateProgressPaint();
    invalidate();
  }

  public void setTrackColor(int mTrackColor) {
    this.mTrackColor = mTrackColor;
    updateTrackPaint();
    invalidate();
  }

  public void setRounded(boolean mIsRounded) {
    this.mRoundedCorners = mIsRounded;
    updateProgressPaint();
    updateTrackPaint();
    invalidate();
  }

  public void setStrokeWidth(float pixels) {
    // Kept above zero because Paint treats a zero stroke width as a hairline.
    this.mStrokeWidth = Math.max(0.1f,pixels);
    updateProgressPaint();
    updateTrackPaint();
    // The inset rect depends on the stroke width, so it is recomputed here.
    updateRect();
    invalidate();
  }

  public float getProgress() {
    return mProgress;
  }

  public void invalidateProgress(){
    this.mProgress = 0;
    // Marks the value as unknown, so the linked text reads N/A.
    this.isProgressAvailable = false;
    updateText();
    invalidate();
  }

  public void setTextView(TextView textView) {
    this.textView = textView;
  }
}
