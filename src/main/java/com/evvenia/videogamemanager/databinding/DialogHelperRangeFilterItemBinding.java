/*
 * Wraps the views of the dialog_helper_range_filter_item layout, whose root is a ConstraintLayout,
 * in final typed fields. inflate builds the tree from the layout resource and passes its root to
 * bind. bind looks up eight required children by id, in order, and hands them to the private
 * constructor. If any child is absent, it throws a NullPointerException naming the first missing
 * id instead of returning a partial binding.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogHelperRangeFilterItemBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, not as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout filterContent;

  /**
   * A second ConstraintLayout, found by id, held apart from the private root field.
   */
  @NonNull
  public final ConstraintLayout filterContentArea;

  @NonNull
  public final ImageButton filterEdit;

  @NonNull
  public final ImageButton filterExpand;

  @NonNull
  public final Button filterStrength;

  @NonNull
  public final TextView noFiltersText;

  @NonNull
  public final TextView title;

  /**
   * Called only by bind after every lookup succeeded, so all arguments are non-null.
   */
  private DialogHelperRangeFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull LinearLayout filterContent,
      @NonNull ConstraintLayout filterContentArea, @NonNull ImageButton filterEdit,
      @NonNull ImageButton filterExpand, @NonNull Button filterStrength,
      @NonNull TextView noFiltersText, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.filterContent = filterContent;
    this.filterContentArea = filterContentArea;
    this.filterEdit = filterEdit;
    this.filterExpand = filterExpand;
    this.filterStrength = filterStrength;
    this.noFiltersText = noFiltersText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelperRangeFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelperRangeFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with attachToRoot false resolves layout_ attributes against
    // it while returning the layout root itself.
    View root = inflater.inflate(R.layout.dialog_helper_range_filter_item, parent, false);
    // A true attachToParent with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree with a ConstraintLayout root and these ids. The root is cast only after all
   * eight lookups succeed, so a different root type throws ClassCastException there.
   */
  @NonNull
  public static DialogHelperRangeFilterItemBinding bind(@NonNull View rootView) {
    // Leaves the labelled block at the first required view that is missing.
    int id;
    // Lookups run in the listed order and the first miss ends the block. If filter_edit and title
    // are both absent, only filter_edit is reported.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.filter_content;
      LinearLayout filterContent = ViewBindings.findChildViewById(rootView, id);
      if (filterContent == null) {
        break missingId;
      }

      id = R.id.filter_content_area;
      ConstraintLayout filterContentArea = ViewBindings.findChildViewById(rootView, id);
      if (filterContentArea == null) {
        break missingId;
      }

      id = R.id.filter_edit;
      ImageButton filterEdit = ViewBindings.findChildViewById(rootView, id);
      if (filterEdit == null) {
        break missingId;
      }

      id = R.id.filter_expand;
      ImageButton filterExpand = ViewBindings.findChildViewById(rootView, id);
      if (filterExpand == null) {
        break missingId;
      }

      id = R.id.filter_strength;
      Button filterStrength = ViewBindings.findChildViewById(rootView, id);
      if (filterStrength == null) {
        break missingId;
      }

      id = R.id.no_filters_text;
      TextView noFiltersText = ViewBindings.findChildViewById(rootView, id);
      if (noFiltersText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Several parameters share a type (three TextView-based views and two ImageButtons), so
      // argument order must follow the constructor exactly.
      return new DialogHelperRangeFilterItemBinding((ConstraintLayout) rootView, barrier,
          filterContent, filterContentArea, filterEdit, filterExpand, filterStrength,
          noFiltersText, title);
    }
    // Builds the message from the id of the failed lookup, with a name in the form
    // package:id/filter_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
