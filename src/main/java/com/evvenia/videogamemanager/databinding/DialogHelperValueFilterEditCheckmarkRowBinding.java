/*
 * Wraps a row layout of three checkboxes, exposing them as item1 to item3 beside its LinearLayout
 * root. inflate builds the row, attaches it only on request and passes it to bind. bind requires
 * all three checkboxes and otherwise throws with the name of the first missing id.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogHelperValueFilterEditCheckmarkRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox item1;

  @NonNull
  public final CheckBox item2;

  @NonNull
  public final CheckBox item3;

  /**
   * Only bind calls this, after confirming that none of the three checkboxes is null.
   */
  private DialogHelperValueFilterEditCheckmarkRowBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox item1, @NonNull CheckBox item2, @NonNull CheckBox item3) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelperValueFilterEditCheckmarkRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the row gets no layout params from a container
    // until some caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelperValueFilterEditCheckmarkRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.dialog_helper_value_filter_edit_checkmark_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelperValueFilterEditCheckmarkRowBinding bind(@NonNull View rootView) {
    int id;
    // The checkboxes are looked up as item1, item2, item3; if item2 and item3 are both missing, id
    // still holds R.id.item2 at the break, so only item2 is named.
    missingId: {
      id = R.id.item1;
      CheckBox item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      CheckBox item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      CheckBox item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogHelperValueFilterEditCheckmarkRowBinding((LinearLayout) rootView, item1,
          item2, item3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
