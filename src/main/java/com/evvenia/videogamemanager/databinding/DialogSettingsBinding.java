/*
 * Binds a settings dialog layout with an AppCompat Toolbar, two LinearLayouts and two buttons
 * under a CardView root. inflate creates the tree, attaches it only on request and calls bind, or
 * callers call bind directly on an existing tree. bind looks up the five required views by id in
 * order and throws and names the first missing one; otherwise it returns a binding whose fields
 * stay fixed.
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

public final class DialogSettingsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button filterCancel;

  @NonNull
  public final Button filterConfirm;

  @NonNull
  public final LinearLayout filterList;

  /**
   * The AppCompat Toolbar, not the framework one; the lookup's generic result is cast on
   * assignment, so a view of a different class under this id throws ClassCastException.
   */
  @NonNull
  public final Toolbar filterToolbar;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Private; only bind constructs it, with every view already checked for null.
   */
  private DialogSettingsBinding(@NonNull CardView rootView, @NonNull Button filterCancel,
      @NonNull Button filterConfirm, @NonNull LinearLayout filterList, @NonNull Toolbar filterToolbar,
      @NonNull LinearLayout linearLayout2) {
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
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's layout attributes are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView runs next when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks to the throw below with id still naming that view; any
    // lookups after it are skipped.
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
      // If filter_toolbar is missing but the ids before it are present, id holds
      // R.id.filter_toolbar at the break, and linearLayout2 is never checked.
      Toolbar filterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (filterToolbar == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException after all five lookups.
      return new DialogSettingsBinding((CardView) rootView, filterCancel, filterConfirm, filterList,
          filterToolbar, linearLayout2);
    }
    // Reports the full resource name of the id held at the break, so the message identifies
    // exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
