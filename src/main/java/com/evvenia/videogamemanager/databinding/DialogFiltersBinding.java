/*
 * Binds the filter dialog layout, whose CardView root contains a Toolbar, two LinearLayouts and
 * confirm and cancel buttons. inflate creates the tree and passes it to bind. bind looks up the
 * five children by ID in a fixed order and throws on the first one it cannot find. The public
 * fields give dialog code direct access to the toolbar, the filterList container and the buttons.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogFiltersBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button filterCancel;

  @NonNull
  public final Button filterConfirm;

  @NonNull
  public final LinearLayout filterList;

  @NonNull
  public final Toolbar filterToolbar;

  @NonNull
  public final LinearLayout linearLayout2;

  private DialogFiltersBinding(@NonNull CardView rootView, @NonNull Button filterCancel,
      @NonNull Button filterConfirm, @NonNull LinearLayout filterList,
      @NonNull Toolbar filterToolbar, @NonNull LinearLayout linearLayout2) {
    this.rootView = rootView;
    this.filterCancel = filterCancel;
    this.filterConfirm = filterConfirm;
    this.filterList = filterList;
    this.filterToolbar = filterToolbar;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params because attachToRoot is false. The addView
    // below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiltersBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips construction and lands on the error path, with id still set to
    // the ID of the missing view.
    missingId: {
      id = R.id.filter_cancel;
      Button filterCancel = ViewBindings.findChildViewById(rootView, id);
      if (filterCancel == null) {
        break missingId;
      }

      id = R.id.filter_confirm;
      Button filterConfirm = ViewBindings.findChildViewById(rootView, id);
      if (filterConfirm == null) {
        break missingId;
      }

      id = R.id.filter_list;
      LinearLayout filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.filter_toolbar;
      Toolbar filterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (filterToolbar == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a CardView or the cast
      // throws ClassCastException.
      return new DialogFiltersBinding((CardView) rootView, filterCancel, filterConfirm, filterList,
          filterToolbar, linearLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking filter_toolbar fails with "Missing required view with ID:
    // com.evvenia.videogamemanager:id/filter_toolbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
