/*
 * Wraps the views of the dialog_helper_range_filter_edit layout, a CardView root, in final typed
 * fields. The inflate overloads build that tree from the layout resource and pass its root to
 * bind. bind looks up fifteen required children by id in a fixed order before calling the private
 * constructor. The first absent child stops it with a NullPointerException that names the id. A
 * returned binding therefore holds a non-null view for every public field, all from one tree.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogHelperRangeFilterEditBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, and reached only through getRoot, which returns it typed as
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button editCancel;

  @NonNull
  public final Button editConfirm;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Held as a CheckBox, so callers can read or set its checked state through this field without a
   * cast.
   */
  @NonNull
  public final CheckBox rangeAllowNullBtn;

  @NonNull
  public final TextView rangeFilterErrorMessage;

  @NonNull
  public final ConstraintLayout rangeFilterSettingsGroup;

  @NonNull
  public final Button rangeMaxBtn;

  @NonNull
  public final ImageButton rangeMaxCancel;

  @NonNull
  public final TextView rangeMaxLabel;

  @NonNull
  public final Button rangeMinBtn;

  @NonNull
  public final ImageButton rangeMinCancel;

  @NonNull
  public final TextView rangeMinLabel;

  @NonNull
  public final TextView resetFilter;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind once all fifteen children were found, so every argument is non-null.
   */
  private DialogHelperRangeFilterEditBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull Button editCancel, @NonNull Button editConfirm, @NonNull LinearLayout linearLayout2,
      @NonNull CheckBox rangeAllowNullBtn, @NonNull TextView rangeFilterErrorMessage,
      @NonNull ConstraintLayout rangeFilterSettingsGroup, @NonNull Button rangeMaxBtn,
      @NonNull ImageButton rangeMaxCancel, @NonNull TextView rangeMaxLabel,
      @NonNull Button rangeMinBtn, @NonNull ImageButton rangeMinCancel,
      @NonNull TextView rangeMinLabel, @NonNull TextView resetFilter, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.editCancel = editCancel;
    this.editConfirm = editConfirm;
    this.linearLayout2 = linearLayout2;
    this.rangeAllowNullBtn = rangeAllowNullBtn;
    this.rangeFilterErrorMessage = rangeFilterErrorMessage;
    this.rangeFilterSettingsGroup = rangeFilterSettingsGroup;
    this.rangeMaxBtn = rangeMaxBtn;
    this.rangeMaxCancel = rangeMaxCancel;
    this.rangeMaxLabel = rangeMaxLabel;
    this.rangeMinBtn = rangeMinBtn;
    this.rangeMinCancel = rangeMinCancel;
    this.rangeMinLabel = rangeMinLabel;
    this.resetFilter = resetFilter;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelperRangeFilterEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelperRangeFilterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_ attributes be resolved
    // against parent while still returning the layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_helper_range_filter_edit, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a CardView holding these ids, not only one from inflate. The
   * root is cast without a check after all lookups pass, so another root type throws
   * ClassCastException.
   */
  @NonNull
  public static DialogHelperRangeFilterEditBinding bind(@NonNull View rootView) {
    // Leaves the labelled block at the first required view that is missing.
    int id;
    // Lookups run in declaration order and stop at the first failure. For example, if
    // range_filter_settings_group, the seventh, is absent, the remaining eight ids are never
    // searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.edit_cancel;
      // Each lookup's generic result is assigned to the declared type, so a view of another class
      // under this id throws ClassCastException here instead of being reported as missing.
      Button editCancel = ViewBindings.findChildViewById(rootView, id);
      if (editCancel == null) {
        break missingId;
      }

      id = R.id.edit_confirm;
      Button editConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editConfirm == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.range_allowNull_btn;
      CheckBox rangeAllowNullBtn = ViewBindings.findChildViewById(rootView, id);
      if (rangeAllowNullBtn == null) {
        break missingId;
      }

      id = R.id.range_filter_error_message;
      TextView rangeFilterErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (rangeFilterErrorMessage == null) {
        break missingId;
      }

      id = R.id.range_filter_settings_group;
      ConstraintLayout rangeFilterSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (rangeFilterSettingsGroup == null) {
        break missingId;
      }

      id = R.id.range_max_btn;
      Button rangeMaxBtn = ViewBindings.findChildViewById(rootView, id);
      if (rangeMaxBtn == null) {
        break missingId;
      }

      id = R.id.range_max_cancel;
      ImageButton rangeMaxCancel = ViewBindings.findChildViewById(rootView, id);
      if (rangeMaxCancel == null) {
        break missingId;
      }

      id = R.id.range_max_label;
      TextView rangeMaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (rangeMaxLabel == null) {
        break missingId;
      }

      id = R.id.range_min_btn;
      Button rangeMinBtn = ViewBindings.findChildViewById(rootView, id);
      if (rangeMinBtn == null) {
        break missingId;
      }

      id = R.id.range_min_cancel;
      ImageButton rangeMinCancel = ViewBindings.findChildViewById(rootView, id);
      if (rangeMinCancel == null) {
        break missingId;
      }

      id = R.id.range_min_label;
      TextView rangeMinLabel = ViewBindings.findChildViewById(rootView, id);
      if (rangeMinLabel == null) {
        break missingId;
      }

      id = R.id.reset_filter;
      TextView resetFilter = ViewBindings.findChildViewById(rootView, id);
      if (resetFilter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Five TextViews and four Buttons
      // share types, so a swapped pair would still compile and bind the wrong views.
      return new DialogHelperRangeFilterEditBinding((CardView) rootView, barrier, editCancel,
          editConfirm, linearLayout2, rangeAllowNullBtn, rangeFilterErrorMessage,
          rangeFilterSettingsGroup, rangeMaxBtn, rangeMaxCancel, rangeMaxLabel, rangeMinBtn,
          rangeMinCancel, rangeMinLabel, resetFilter, title);
    }
    // id still holds the failed lookup. The message joins the fixed prefix with the resource name,
    // in the form package:id/range_min_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
