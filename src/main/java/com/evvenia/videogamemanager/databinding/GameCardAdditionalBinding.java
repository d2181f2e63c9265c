package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

/**
 * GameCardAdditionalBinding
 * --------------------------------------------------------------------
 * ViewBinding implementation for the layout resource:
 *   R.layout.game_card_additional
 *
 * This class provides a type-safe accessor for view references defined within the
 * given XML layout. It eliminates the need for {@code findViewById()} lookups
 * and ensures compile-time safety for view access.
 */
public final class GameCardAdditionalBinding implements ViewBinding {

  /** Root layout view for this binding. */
  @NonNull
  private final ConstraintLayout rootView;
  /** TextView displaying the game category label. */
  @NonNull
  public final TextView categoryTag;
  /** ImageView showing the game cover image. */
  @NonNull
  public final ImageView cover;
  /** TextView displaying the game title. */
  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls it, after all three views have been found.
   */
  private GameCardAdditionalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryTag, @NonNull ImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.categoryTag = categoryTag;
    this.cover = cover;
    this.title = title;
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
   * @return A fully bound {@link GameCardAdditionalBinding} instance.
   */
  @NonNull
  public static GameCardAdditionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are ignored, because no container exists to
    // build LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to a given parent ViewGroup.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @param parent Optional parent to attach the inflated view to.
   * @param attachToParent Whether to attach the view to the parent.
   * @return A fully bound {@link GameCardAdditionalBinding} instance.
   */
  @NonNull
  public static GameCardAdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated top view and not the parent.
    // The parent is still used for LayoutParams.
    View root = inflater.inflate(R.layout.game_card_additional, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new {@link GameCardAdditionalBinding} instance.
   *
   * @param rootView The root view of the inflated layout.
   * @return A fully bound {@link GameCardAdditionalBinding} instance.
   * @throws NullPointerException If any required view is missing from the layout.
   */
  @NonNull
  public static GameCardAdditionalBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with that view's id.
    int id;
    // Checked in the order category_tag, cover, title. Only the first missing one is reported.
    missingId: {
      id = R.id.category_tag;
      TextView categoryTag = ViewBindings.findChildViewById(rootView, id);
      if (categoryTag == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top view. Any other view type throws ClassCastException.
      return new GameCardAdditionalBinding((ConstraintLayout) rootView, categoryTag, cover, title);
    }
    // id still holds the id that failed, which gives a name such as
    // "com.evvenia.videogamemanager:id/cover".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
