package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.evvenia.videogamemanager.R;

/**
 * HelperGameInfoContentBinding
 * --------------------------------------------------------------------
 * ViewBinding implementation for the layout resource:
 *   R.layout.helper_game_info_content
 *
 * This class provides a type-safe accessor for view references defined within the
 * given XML layout. It eliminates the need for {@code findViewById()} lookups
 * and ensures compile-time safety for view access.
 */
public final class HelperGameInfoContentBinding implements ViewBinding {

  /** Root layout view for this binding. */
  @NonNull
  private final ConstraintLayout rootView;
  /** FlexboxLayout for flexbox content. */
  @NonNull
  public final FlexboxLayout flexboxContent;
  /** TextView for the section heading. */
  @NonNull
  public final TextView heading;
  /** RecyclerView for displaying a list of items. */
  @NonNull
  public final RecyclerView listContent;
  /** TextView for text content. */
  @NonNull
  public final TextView textContent;

  /**
   * Private; bind supplies all four views only after each has been found.
   */
  private HelperGameInfoContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flexboxContent, @NonNull TextView heading,
      @NonNull RecyclerView listContent, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.flexboxContent = flexboxContent;
    this.heading = heading;
    this.listContent = listContent;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and creates a new binding instance.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @return A fully bound {@link HelperGameInfoContentBinding} instance.
   */
  @NonNull
  public static HelperGameInfoContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams, so the root's layout_* attributes are lost.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to a given parent ViewGroup.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @param parent Optional parent to attach the inflated view to.
   * @param attachToParent Whether to attach the view to the parent.
   * @return A fully bound {@link HelperGameInfoContentBinding} instance.
   */
  @NonNull
  public static HelperGameInfoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so the result is this layout's top view and not the parent. The parent is used
    // only for LayoutParams.
    View root = inflater.inflate(R.layout.helper_game_info_content, parent, false);
    // With a null parent, a true flag throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new {@link HelperGameInfoContentBinding} instance.
   *
   * @param rootView The root view of the inflated layout.
   * @return A fully bound {@link HelperGameInfoContentBinding} instance.
   * @throws NullPointerException If any required view is missing from the layout.
   */
  @NonNull
  public static HelperGameInfoContentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with that view's id.
    int id;
    // Order is flexbox_content, heading, list_content, text_content. Only the first missing view
    // is reported.
    missingId: {
      id = R.id.flexbox_content;
      FlexboxLayout flexboxContent = ViewBindings.findChildViewById(rootView, id);
      if (flexboxContent == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.list_content;
      RecyclerView listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // rootView must be the layout's top ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new HelperGameInfoContentBinding((ConstraintLayout) rootView, flexboxContent, heading,
          listContent, textContent);
    }
    // id names the failing lookup, e.g. "com.evvenia.videogamemanager:id/list_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
