package com.evvenia.videogamemanager.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that also notifies its listener when setSelection picks the already selected position.
 */
public class SpinnerV2 extends AppCompatSpinner {

    private int lastPosition = 0;

    public SpinnerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);

        // True when the selection did not change; the base spinner fires the listener only on a
        // change. lastPosition starts at 0, so a first setSelection(0) counts as a repeat.
        boolean sameSelected = lastPosition == getSelectedItemPosition();

        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (sameSelected && listener != null)
            listener.onItemSelected(this,getSelectedView(), position, getSelectedItemId());

        lastPosition = position;
    }
}
