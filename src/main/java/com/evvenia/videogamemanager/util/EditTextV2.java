/*
 * An edit text that drops its focus when the Back key is released, catching the key before the
 * input method consumes it.
 */
package com.evvenia.videogamemanager.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextV2 extends AppCompatEditText {

    public EditTextV2(Context context) {
        super(context);
    }

    public EditTextV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Acting only on key-up clears focus once per press. super still runs, so the default
        // handling still sees the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP ) {
                clearFocus();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

}
