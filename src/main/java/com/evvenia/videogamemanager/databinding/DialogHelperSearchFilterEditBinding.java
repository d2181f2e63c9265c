/*
 * Binds the dialog_helper_search_filter_edit layout into typed fields. The root is a CardView, and
 * the layout holds a search field of the app's EditTextV2 type, a clear button, a RecyclerView, a
 * FlexboxLayout, a ScrollView, two LinearLayouts, a loading ConstraintLayout with a ProgressBar,
 * and five Buttons. inflate routes to bind, which checks all fifteen ids in a fixed order and is
 * the only caller of the private constructor, so no field of a returned binding is null. A layout
 * that lacks any id, or that holds a view of another type at one of them, fails inside bind.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.util.EditTextV2;

/**
 * Fields are public and final: callers read the views directly, but cannot swap any of them after
 * construction.
 */
public final class DialogHelperSearchFilterEditBinding implements ViewBinding {
  private final CardView rootView;

  public final Button addFavorites;

  public final Button editCancel;

  public final Button editConfirm;

  public final ScrollView filterItemsScroll;

  public final LinearLayout filterItemsTable;

  public final RecyclerView filterSearchResults;

  public final Button filterStrength;

  public final FlexboxLayout filteredPlatforms;

  public final LinearLayout linearLayout2;

  public final ConstraintLayout loadingContent;

  public final ProgressBar loadingIcon;

  public final Button resetFilter;

  public final ImageButton searchClear;

  /**
   * Typed as the app's EditTextV2, so for bind to succeed, the view at search_edittext must be
   * that class or a subclass.
   */
  public final EditTextV2 searchEdittext;

  public final TextView title;

  /**
   * Private and called only by bind after every null check. Five Button and two LinearLayout
   * parameters share types, so the argument order here and in bind must stay in step, because a
   * swap still compiles.
   */
  private DialogHelperSearchFilterEditBinding(CardView rootView, Button addFavorites,
      Button editCancel, Button editConfirm, ScrollView filterItemsScroll,
      LinearLayout filterItemsTable, RecyclerView filterSearchResults, Button filterStrength,
      FlexboxLayout filteredPlatforms, LinearLayout linearLayout2, ConstraintLayout loadingContent,
      ProgressBar loadingIcon, Button resetFilter, ImageButton searchClear,
      EditTextV2 searchEdittext, TextView title) {
    this.rootView = rootView;
    this.addFavorites = addFavorites;
    this.editCancel = editCancel;
    this.editConfirm = editConfirm;
    this.filterItemsScroll = filterItemsScroll;
    this.filterItemsTable = filterItemsTable;
    this.filterSearchResults = filterSearchResults;
    this.filterStrength = filterStrength;
    this.filteredPlatforms = filteredPlatforms;
    this.linearLayout2 = linearLayout2;
    this.loadingContent = loadingContent;
    this.loadingIcon = loadingIcon;
    this.resetFilter = resetFilter;
    this.searchClear = searchClear;
    this.searchEdittext = searchEdittext;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView that bind cast and stored, the same object the caller inflated or
    // passed in.
    return rootView;
  }

  @NonNull
  public static DialogHelperSearchFilterEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelperSearchFilterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false; parent only supplies layout params, and the explicit
    // addView attaches the root only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_helper_search_filter_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both attach paths give bind the same root, so the binding is the same either way.
    return bind(root);
  }

  @NonNull
  public static DialogHelperSearchFilterEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The block ends in a return, so the lines after it run only when a lookup breaks out, with id
    // left at the id that failed.
    missingId: {
      // Order matters for the error message: a layout missing both filter_strength and
      // search_clear reports only filter_strength, because the search stops at the first miss.
      id = R.id.add_favorites;
      Button addFavorites = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.filter_search_results;
      RecyclerView filterSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (filterSearchResults == null) {
        break missingId;
      }

      id = R.id.filter_strength;
      Button filterStrength = ViewBindings.findChildViewById(rootView, id);
      if (filterStrength == null) {
        break missingId;
      }

      id = R.id.filtered_platforms;
      FlexboxLayout filteredPlatforms = ViewBindings.findChildViewById(rootView, id);
      if (filteredPlatforms == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.loadingContent;
      ConstraintLayout loadingContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingContent == null) {
        break missingId;
      }

      id = R.id.loadingIcon;
      ProgressBar loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.reset_filter;
      Button resetFilter = ViewBindings.findChildViewById(rootView, id);
      if (resetFilter == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageButton searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_edittext;
      // findChildViewById is generic, so the cast to EditTextV2 happens at this assignment; a view
      // of another type at this id throws ClassCastException instead of reaching the break.
      EditTextV2 searchEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchEdittext == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen views are found. The cast throws ClassCastException if the
      // layout's root is not a CardView.
      return new DialogHelperSearchFilterEditBinding((CardView) rootView, addFavorites, editCancel,
          editConfirm, filterItemsScroll, filterItemsTable, filterSearchResults, filterStrength,
          filteredPlatforms, linearLayout2, loadingContent, loadingIcon, resetFilter, searchClear,
          searchEdittext, title);
    }
    // getResourceName turns the failed id into its full resource name, so a missing title gives a
    // message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither inflate nor bind declares it, and a mismatched layout
    // surfaces only at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
