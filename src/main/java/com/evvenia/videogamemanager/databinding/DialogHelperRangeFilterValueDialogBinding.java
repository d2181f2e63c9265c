/*
 * Wraps the views of the dialog_helper_range_filter_value_dialog layout, a CardView root with a
 * Material Slider, in final typed fields. inflate creates the tree and passes it to bind. bind
 * finds five required children by id, in order, and then calls the private constructor. The first
 * missing child stops bind with a NullPointerException naming its id.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.evvenia.videogamemanager.R;

public final class DialogHelperRangeFilterValueDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button confirmCancel;

  @NonNull
  public final Button confirmRemove;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView sliderValue;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after all five lookups returned views.
   */
  private DialogHelperRangeFilterValueDialogBinding(@NonNull CardView rootView,
      @NonNull Button confirmCancel, @NonNull Button confirmRemove, @NonNull Slider slider,
      @NonNull TextView sliderValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmCancel = confirmCancel;
    this.confirmRemove = confirmRemove;
    this.slider = slider;
    this.sliderValue = sliderValue;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelperRangeFilterValueDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelperRangeFilterValueDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back; parent only resolves the
    // root's layout_ attributes.
    View root = inflater.inflate(R.layout.dialog_helper_range_filter_value_dialog, parent, false);
    // Requires a non-null parent when attachToParent is true; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelperRangeFilterValueDialogBinding bind(@NonNull View rootView) {
    // Leaves the labelled block at the first required view that is missing.
    int id;
    // Lookups stop at the first miss. If confirm_cancel and slider are both absent, only
    // confirm_cancel is reported.
    missingId: {
      id = R.id.confirm_cancel;
      Button confirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancel == null) {
        break missingId;
      }

      id = R.id.confirm_remove;
      Button confirmRemove = ViewBindings.findChildViewById(rootView, id);
      if (confirmRemove == null) {
        break missingId;
      }

      id = R.id.slider;
      // The found view is assigned to Slider, so a view of another class under R.id.slider throws
      // ClassCastException rather than the missing-view error.
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.slider_value;
      TextView sliderValue = ViewBindings.findChildViewById(rootView, id);
      if (sliderValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to CardView without a check, so a different root type fails here after
      // every lookup succeeded.
      return new DialogHelperRangeFilterValueDialogBinding((CardView) rootView, confirmCancel,
          confirmRemove, slider, sliderValue, title);
    }
    // id is the failed lookup. The message reads the fixed prefix followed by a name in the form
    // package:id/slider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
