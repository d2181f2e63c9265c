/*
 * Gives typed access to the views of the filter-value edit dialog layout, so callers skip repeated
 * id lookups. A caller either inflates the layout through one of the two inflate methods, which
 * pass the new tree to bind, or calls bind on a tree it already has. bind looks up each of the ten
 * required children by id in a fixed order. It builds an instance only when every one is found;
 * otherwise it throws and names the first id it could not find. Once built, the fields never
 * change.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogHelperValueFilterEditBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind casts the root to CardView, so the
   * layout's root element must be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addFavorites;

  @NonNull
  public final Button editCancel;

  @NonNull
  public final Button editConfirm;

  @NonNull
  public final ScrollView filterItemsScroll;

  @NonNull
  public final LinearLayout filterItemsTable;

  @NonNull
  public final TextView filterSelectAll;

  @NonNull
  public final TextView filterSelectNone;

  @NonNull
  public final Button filterStrength;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which has already rejected any null view before
   * calling it.
   */
  private DialogHelperValueFilterEditBinding(@NonNull CardView rootView, @NonNull TextView addFavorites,
      @NonNull Button editCancel, @NonNull Button editConfirm, @NonNull ScrollView filterItemsScroll,
      @NonNull LinearLayout filterItemsTable, @NonNull TextView filterSelectAll,
      @NonNull TextView filterSelectNone, @NonNull Button filterStrength,
      @NonNull LinearLayout linearLayout2, @NonNull TextView title) {
    this.rootView = rootView;
    this.addFavorites = addFavorites;
    this.editCancel = editCancel;
    this.editConfirm = editConfirm;
    this.filterItemsScroll = filterItemsScroll;
    this.filterItemsTable = filterItemsTable;
    this.filterSelectAll = filterSelectAll;
    this.filterSelectNone = filterSelectNone;
    this.filterStrength = filterStrength;
    this.linearLayout2 = linearLayout2;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelperValueFilterEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so the inflater has no container to turn the root
    // element's layout attributes into layout params; they take effect only once a later addView
    // supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelperValueFilterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for the
    // parent while the attach decision stays with the next step; when attachToParent is true the
    // parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_helper_value_filter_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a layout missing a required view throws only after root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogHelperValueFilterEditBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a lookup fails, the break leaves it on the
    // missing view, and that id is what the error reports.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw; lookups after the failing one never run.
    missingId: {
      id = R.id.add_favorites;
      TextView addFavorites = ViewBindings.findChildViewById(rootView, id);
      if (addFavorites == null) {
        break missingId;
      }

      id = R.id.edit_cancel;
      Button editCancel = ViewBindings.findChildViewById(rootView, id);
      if (editCancel == null) {
        break missingId;
      }

      id = R.id.edit_confirm;
      Button editConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editConfirm == null) {
        break missingId;
      }

      id = R.id.filter_items_scroll;
      ScrollView filterItemsScroll = ViewBindings.findChildViewById(rootView, id);
      if (filterItemsScroll == null) {
        break missingId;
      }

      id = R.id.filter_items_table;
      LinearLayout filterItemsTable = ViewBindings.findChildViewById(rootView, id);
      if (filterItemsTable == null) {
        break missingId;
      }

      id = R.id.filter_select_all;
      TextView filterSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (filterSelectAll == null) {
        break missingId;
      }

      id = R.id.filter_select_none;
      TextView filterSelectNone = ViewBindings.findChildViewById(rootView, id);
      if (filterSelectNone == null) {
        break missingId;
      }

      id = R.id.filter_strength;
      Button filterStrength = ViewBindings.findChildViewById(rootView, id);
      if (filterStrength == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Even when all ten children are found, this cast throws ClassCastException if the root is
      // not a CardView.
      return new DialogHelperValueFilterEditBinding((CardView) rootView, addFavorites, editCancel,
          editConfirm, filterItemsScroll, filterItemsTable, filterSelectAll, filterSelectNone,
          filterStrength, linearLayout2, title);
    }
    // For example, if filter_items_table is absent, the four lookups before it succeed and id is
    // R.id.filter_items_table at the break, so the message ends with that id's full resource name
    // in package:id/filter_items_table form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
