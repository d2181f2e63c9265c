package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.evvenia.videogamemanager.R;

/**
 * GameCardPortraitBinding
 * --------------------------------------------------------------------
 * ViewBinding implementation for the layout resource:
 *   R.layout.game_card_portrait
 *
 * This class provides a type-safe accessor for view references defined within the
 * given XML layout. It eliminates the need for {@code findViewById()} lookups
 * and ensures compile-time safety for view access.
 */
public final class GameCardPortraitBinding implements ViewBinding {

  /** Root layout view for this binding. */
  @NonNull
  private final ConstraintLayout rootView;
  /** ConstraintLayout containing the main information for the game card. */
  @NonNull
  public final ConstraintLayout MainInfoSection;
  /** ConstraintLayout containing the ratings. */
  @NonNull
  public final ConstraintLayout Ratings;
  /**
   * Barrier from the layout. bind fails if it is absent, the same as for any other field.
   */
  @NonNull
  public final Barrier barrier;
  /**
   * Second barrier, under the same rule as barrier.
   */
  @NonNull
  public final Barrier barrier2;
  /** CardView containing the game card content. */
  @NonNull
  public final CardView cardView;
  /** TextView displaying the game category label. */
  @NonNull
  public final TextView categoryTag;
  /** TextView displaying the game company name. */
  @NonNull
  public final TextView gameCompany;
  /** ImageView displaying the game cover image. */
  @NonNull
  public final ImageView gameCover;
  /** FlexboxLayout displaying the game's genres. */
  @NonNull
  public final FlexboxLayout gameGenreList;
  /** TextView for the game's title. */
  @NonNull
  public final TextView gameName;
  /** FlexboxLayout for game platforms. */
  @NonNull
  public final FlexboxLayout gamePlatformList;
  /** TextView displaying the game release date. */
  @NonNull
  public final TextView gameReleaseDate;
  /** An ImageView used for displaying image content within this layout. */
  @NonNull
  public final ImageView imageView;
  /** Button controlling the listing status of the game. */
  @NonNull
  public final Button listStatusBtn;
  /** Circular indicator for game progress. */
  @NonNull
  public final CircularProgressIndicator progressBar;
  /** TextView displaying the game's progress. */
  @NonNull
  public final TextView progressDisplay;
  /**
   * Holds the binding of the included view with id ratingView, not the view itself. Use getRoot on
   * it to reach the view.
   */
  @NonNull
  public final HelperRatingViewBinding ratingView;
  /**
   * Holds the binding of the included view with id status_layout. getRoot on it gives the view.
   */
  @NonNull
  public final HelperStatusButtonBinding statusLayout;

  /**
   * Private; bind is the only caller, and it passes every view and nested binding only after all
   * are found.
   */
  private GameCardPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout MainInfoSection, @NonNull ConstraintLayout Ratings,
      @NonNull Barrier barrier, @NonNull Barrier barrier2, @NonNull CardView cardView,
      @NonNull TextView categoryTag, @NonNull TextView gameCompany, @NonNull ImageView gameCover,
      @NonNull FlexboxLayout gameGenreList, @NonNull TextView gameName,
      @NonNull FlexboxLayout gamePlatformList, @NonNull TextView gameReleaseDate,
      @NonNull ImageView imageView, @NonNull Button listStatusBtn,
      @NonNull CircularProgressIndicator progressBar, @NonNull TextView progressDisplay,
      @NonNull HelperRatingViewBinding ratingView, @NonNull HelperStatusButtonBinding statusLayout) {
    this.rootView = rootView;
    this.MainInfoSection = MainInfoSection;
    this.Ratings = Ratings;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.cardView = cardView;
    this.categoryTag = categoryTag;
    this.gameCompany = gameCompany;
    this.gameCover = gameCover;
    this.gameGenreList = gameGenreList;
    this.gameName = gameName;
    this.gamePlatformList = gamePlatformList;
    this.gameReleaseDate = gameReleaseDate;
    this.imageView = imageView;
    this.listStatusBtn = listStatusBtn;
    this.progressBar = progressBar;
    this.progressDisplay = progressDisplay;
    this.ratingView = ratingView;
    this.statusLayout = statusLayout;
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
   * @return A fully bound {@link GameCardPortraitBinding} instance.
   */
  @NonNull
  public static GameCardPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are dropped for lack of LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to a given parent ViewGroup.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @param parent Optional parent to attach the inflated view to.
   * @param attachToParent Whether to attach the view to the parent.
   * @return A fully bound {@link GameCardPortraitBinding} instance.
   */
  @NonNull
  public static GameCardPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the card's own top view, which bind requires. Passing the
    // parent still gives it proper LayoutParams.
    View root = inflater.inflate(R.layout.game_card_portrait, parent, false);
    // Requires a non-null parent when true; addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new {@link GameCardPortraitBinding} instance.
   *
   * @param rootView The root view of the inflated layout.
   * @return A fully bound {@link GameCardPortraitBinding} instance.
   * @throws NullPointerException If any required view is missing from the layout.
   */
  @NonNull
  public static GameCardPortraitBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with that view's id.
    int id;
    // Eighteen lookups in field order, stopping at the first miss. id is overwritten before each
    // lookup, so it names the failing one.
    missingId: {
      id = R.id.MainInfoSection;
      ConstraintLayout MainInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (MainInfoSection == null) {
        break missingId;
      }

      id = R.id.Ratings;
      ConstraintLayout Ratings = ViewBindings.findChildViewById(rootView, id);
      if (Ratings == null) {
        break missingId;
      }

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

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.category_tag;
      TextView categoryTag = ViewBindings.findChildViewById(rootView, id);
      if (categoryTag == null) {
        break missingId;
      }

      id = R.id.game_company;
      TextView gameCompany = ViewBindings.findChildViewById(rootView, id);
      if (gameCompany == null) {
        break missingId;
      }

      id = R.id.game_cover;
      ImageView gameCover = ViewBindings.findChildViewById(rootView, id);
      if (gameCover == null) {
        break missingId;
      }

      id = R.id.game_genre_list;
      FlexboxLayout gameGenreList = ViewBindings.findChildViewById(rootView, id);
      if (gameGenreList == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.game_platform_list;
      FlexboxLayout gamePlatformList = ViewBindings.findChildViewById(rootView, id);
      if (gamePlatformList == null) {
        break missingId;
      }

      id = R.id.game_release_date;
      TextView gameReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (gameReleaseDate == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.list_status_btn;
      Button listStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (listStatusBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_display;
      TextView progressDisplay = ViewBindings.findChildViewById(rootView, id);
      if (progressDisplay == null) {
        break missingId;
      }

      id = R.id.ratingView;
      // Looked up as a plain View and passed to HelperRatingViewBinding.bind, whose own checks
      // then apply.
      View ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method unchanged. It does not pass through
      // the missingId path or its message.
      HelperRatingViewBinding binding_ratingView = HelperRatingViewBinding.bind(ratingView);

      id = R.id.status_layout;
      View statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }
      // As with ratingView, a failure inside the nested bind propagates directly, and id is not
      // used for it.
      HelperStatusButtonBinding binding_statusLayout = HelperStatusButtonBinding.bind(statusLayout);

      // The cast needs the card's top view to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new GameCardPortraitBinding((ConstraintLayout) rootView, MainInfoSection, Ratings,
          barrier, barrier2, cardView, categoryTag, gameCompany, gameCover, gameGenreList, gameName,
          gamePlatformList, gameReleaseDate, imageView, listStatusBtn, progressBar, progressDisplay,
          binding_ratingView, binding_statusLayout);
    }
    // Builds a message such as "Missing required view with ID:
    // com.evvenia.videogamemanager:id/barrier2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
