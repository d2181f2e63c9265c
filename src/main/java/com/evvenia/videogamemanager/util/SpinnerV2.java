package com.evvenia.videogamemanager.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that also notifies its listener when setSelection picks the already selected position.
 */
public class SpinnerV2 extends AppCompatSpinner {

    public SpinnerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        // Read before the change, so a selection made any other way (restored state, the
        // two-argument setSelection) counts too.
        int lastPosition = getSelectedItemPosition();
        super.setSelection(position);

        // True when the selection did not change; the base spinner fires the listener only on a
        // change.
        boolean sameSelected = lastPosition == position;

        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (sameSelected && listener != null)
            listener.onItemSelected(this,getSelectedView(), position, getSelectedItemId());
    }
}
