/*
 * Binds the followed-games screen: a ConstraintLayout root holding a search view, a floating
 * action button, four extended floating action buttons, a LinearLayout, two text views, an image
 * view and an included games list. inflate loads the layout and passes the root to bind. bind
 * resolves all eleven children by id in a fixed order, wraps the included list with
 * MainGamesListBinding.bind and stores everything in final fields. The first child not found stops
 * the lookups and is reported by resource name in a NullPointerException.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evvenia.videogamemanager.R;

public final class MainFollowedGamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabOptionRelease;

  @NonNull
  public final ExtendedFloatingActionButton fabOptionReveal;

  @NonNull
  public final ExtendedFloatingActionButton fabOptionSearch;

  @NonNull
  public final ExtendedFloatingActionButton fabOptionUpcomingRelease;

  @NonNull
  public final LinearLayout fabOptions;

  @NonNull
  public final TextView filterInfo;

  @NonNull
  public final TextView gamesCount;

  /**
   * This is a nested binding rather than a view. The included list's root is reached through
   * includeView.getRoot().
   */
  @NonNull
  public final MainGamesListBinding includeView;

  @NonNull
  public final FloatingActionButton searchFab;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ImageView viewerImgView;

  /**
   * Private, so instances come only from bind, which passes a found view or binding for every
   * parameter.
   */
  private MainFollowedGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton fabOptionRelease,
      @NonNull ExtendedFloatingActionButton fabOptionReveal,
      @NonNull ExtendedFloatingActionButton fabOptionSearch,
      @NonNull ExtendedFloatingActionButton fabOptionUpcomingRelease,
      @NonNull LinearLayout fabOptions, @NonNull TextView filterInfo, @NonNull TextView gamesCount,
      @NonNull MainGamesListBinding includeView, @NonNull FloatingActionButton searchFab,
      @NonNull SearchView searchView, @NonNull ImageView viewerImgView) {
    this.rootView = rootView;
    this.fabOptionRelease = fabOptionRelease;
    this.fabOptionReveal = fabOptionReveal;
    this.fabOptionSearch = fabOptionSearch;
    this.fabOptionUpcomingRelease = fabOptionUpcomingRelease;
    this.fabOptions = fabOptions;
    this.filterInfo = filterInfo;
    this.gamesCount = gamesCount;
    this.includeView = includeView;
    this.searchFab = searchFab;
    this.searchView = searchView;
    this.viewerImgView = viewerImgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFollowedGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFollowedGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for resolving layout params and attachToRoot false, so it
    // returns the layout's own root. This requires a non-null parent when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.main_followed_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFollowedGamesBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // Lookups follow field order. For example, if both filter_info and search_fab are absent, the
    // lookup stops at filter_info, so only that name appears in the exception message.
    missingId: {
      id = R.id.fab_option_release;
      ExtendedFloatingActionButton fabOptionRelease = ViewBindings.findChildViewById(rootView, id);
      if (fabOptionRelease == null) {
        break missingId;
      }

      id = R.id.fab_option_reveal;
      ExtendedFloatingActionButton fabOptionReveal = ViewBindings.findChildViewById(rootView, id);
      if (fabOptionReveal == null) {
        break missingId;
      }

      id = R.id.fab_option_search;
      ExtendedFloatingActionButton fabOptionSearch = ViewBindings.findChildViewById(rootView, id);
      if (fabOptionSearch == null) {
        break missingId;
      }

      id = R.id.fab_option_upcoming_release;
      ExtendedFloatingActionButton fabOptionUpcomingRelease = ViewBindings.findChildViewById(rootView, id);
      if (fabOptionUpcomingRelease == null) {
        break missingId;
      }

      id = R.id.fab_options;
      LinearLayout fabOptions = ViewBindings.findChildViewById(rootView, id);
      if (fabOptions == null) {
        break missingId;
      }

      id = R.id.filter_info;
      TextView filterInfo = ViewBindings.findChildViewById(rootView, id);
      if (filterInfo == null) {
        break missingId;
      }

      id = R.id.games_count;
      TextView gamesCount = ViewBindings.findChildViewById(rootView, id);
      if (gamesCount == null) {
        break missingId;
      }

      id = R.id.includeView;
      // Found as a plain View and then wrapped by MainGamesListBinding.bind. That call runs before
      // the last three lookups, so anything it throws comes before their checks.
      View includeView = ViewBindings.findChildViewById(rootView, id);
      if (includeView == null) {
        break missingId;
      }
      MainGamesListBinding binding_includeView = MainGamesListBinding.bind(includeView);

      id = R.id.search_fab;
      FloatingActionButton searchFab = ViewBindings.findChildViewById(rootView, id);
      if (searchFab == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.viewerImgView;
      ImageView viewerImgView = ViewBindings.findChildViewById(rootView, id);
      if (viewerImgView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds. A root of another
      // class with all children present therefore fails here with ClassCastException.
      return new MainFollowedGamesBinding((ConstraintLayout) rootView, fabOptionRelease,
          fabOptionReveal, fabOptionSearch, fabOptionUpcomingRelease, fabOptions, filterInfo,
          gamesCount, binding_includeView, searchFab, searchView, viewerImgView);
    }
    // Reached only through a break, with id still holding the first unresolved child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
