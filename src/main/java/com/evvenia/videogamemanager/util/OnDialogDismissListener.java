/*
 * Callback for a closed dialog, reporting whether its data changed.
 */
package com.evvenia.videogamemanager.util;

import android.app.Dialog;

public interface OnDialogDismissListener {
    void OnDismiss(Dialog dialog, boolean dataChanged);
}
