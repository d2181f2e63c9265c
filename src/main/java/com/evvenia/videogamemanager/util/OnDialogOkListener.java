/*
 * Callback for dialog confirmation, passing a result of a caller-chosen type.
 */
package com.evvenia.videogamemanager.util;

import android.app.Dialog;

public interface OnDialogOkListener {
    <T> void OnDialogOk(Dialog dialog, T data);
}
