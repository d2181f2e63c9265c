/*
 * A compound view that inflates a circular progress indicator with its number label. It links the
 * label to the indicator, so each progress change also updates the text.
 */
package com.evvenia.videogamemanager.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evvenia.videogamemanager.R;

public class CircularProgressWithText extends ConstraintLayout {

	private TextView textView;

	private CircularProgressGradientIndicator progressView;

	public CircularProgressWithText(Context context) {
		super(context);
		init(context);
	}

	public CircularProgressWithText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CircularProgressWithText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public CircularProgressWithText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init( Context context ){
		// With attachToRoot true, inflate returns this view itself, so the cast holds and the
		// inflated children become its own.
		ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.helper_rating_layout, this, true);

		progressView = layout.findViewById(R.id.progressBar);
		textView = layout.findViewById(R.id.progress_display);

		// From here on, the indicator writes its integer progress, or N/A, into this label.
		progressView.setTextView(textView);
	}

	public void setProgress(float progress){
		// The indicator clamps the value to its min and max range and refreshes the label itself.
		progressView.setProgress(progress);
		invalidate();
	}
}
