/*
 * Binds the eleven child views of a filter item layout to final fields beside its ConstraintLayout
 * root, including two constraint Barriers and a FlexboxLayout. inflate creates the tree, attaches
 * it to a parent only when asked and hands it to bind. bind looks each id up in the same order as
 * the fields. It returns an instance only when every view is present; otherwise it throws
 * NullPointerException carrying the resource name of the first id that failed.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.evvenia.videogamemanager.R;

public final class DialogHelperValueFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox autoApply;

  /**
   * The barriers are required like any other view, so a layout without barrier or barrier2 fails
   * bind even though barriers only position other views and draw nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  /**
   * A FlexboxLayout from the flexbox library, not a framework container; the view with this id
   * must be that class, or the lookup's result fails its cast.
   */
  @NonNull
  public final FlexboxLayout filterContent;

  /**
   * A second ConstraintLayout, separate from rootView; it is found by id under the root, and the
   * root itself is never matched.
   */
  @NonNull
  public final ConstraintLayout filterContentArea;

  @NonNull
  public final ImageButton filterEdit;

  @NonNull
  public final ImageButton filterExpand;

  @NonNull
  public final TextView filterSet;

  @NonNull
  public final Button filterStrength;

  @NonNull
  public final TextView noFiltersText;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is its only caller, and it passes views already checked for null.
   */
  private DialogHelperValueFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox autoApply, @NonNull Barrier barrier, @NonNull Barrier barrier2,
      @NonNull FlexboxLayout filterContent, @NonNull ConstraintLayout filterContentArea,
      @NonNull ImageButton filterEdit, @NonNull ImageButton filterExpand,
      @NonNull TextView filterSet, @NonNull Button filterStrength, @NonNull TextView noFiltersText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.autoApply = autoApply;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.filterContent = filterContent;
    this.filterContentArea = filterContentArea;
    this.filterEdit = filterEdit;
    this.filterExpand = filterExpand;
    this.filterSet = filterSet;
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
  public static DialogHelperValueFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelperValueFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params; any attach happens in the next step,
    // and only when requested.
    View root = inflater.inflate(R.layout.dialog_helper_value_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because addView comes first, a layout that fails bind leaves root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogHelperValueFilterItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that the throw below can name whichever one came back null.
    int id;
    missingId: {
      id = R.id.auto_apply;
      CheckBox autoApply = ViewBindings.findChildViewById(rootView, id);
      if (autoApply == null) {
        break missingId;
      }

      // Barrier lookups work the same way as those for ordinary views, and a missing barrier ends
      // the block just as any other missing view does.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.filter_content;
      FlexboxLayout filterContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.filter_set;
      TextView filterSet = ViewBindings.findChildViewById(rootView, id);
      if (filterSet == null) {
        break missingId;
      }

      // The same id name appears in the filter-value edit dialog binding; each lookup searches
      // only under its own rootView, so the two layouts do not interfere.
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

      // title is another id shared by several layouts and is likewise resolved only inside this
      // root.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, even after all
      // eleven lookups succeed.
      return new DialogHelperValueFilterItemBinding((ConstraintLayout) rootView, autoApply, barrier,
          barrier2, filterContent, filterContentArea, filterEdit, filterExpand, filterSet,
          filterStrength, noFiltersText, title);
    }
    // For example, if only no_filters_text is missing, the nine lookups before it succeed and id
    // equals R.id.no_filters_text, so the message gives that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
