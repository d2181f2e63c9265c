/*
 * Holds typed references to the five views of the main_games_list layout. inflate inflates the
 * layout and passes its root to bind, or callers use bind directly; bind looks up each id beneath
 * the root and constructs the object only when all are found, otherwise it throws, naming the
 * first missing id.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class MainGamesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gamesList;

  @NonNull
  public final TextView loadingBg;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so showing or
   * hiding this one field can toggle several views at once.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ProgressBar loadingIcon;

  @NonNull
  public final TextView noResults;

  private MainGamesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gamesList, @NonNull TextView loadingBg, @NonNull Group loadingGroup,
      @NonNull ProgressBar loadingIcon, @NonNull TextView noResults) {
    this.rootView = rootView;
    this.gamesList = gamesList;
    this.loadingBg = loadingBg;
    this.loadingGroup = loadingGroup;
    this.loadingIcon = loadingIcon;
    this.noResults = noResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainGamesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainGamesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.main_games_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainGamesListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set to the id that was missing, which the code
    // after the block reports.
    missingId: {
      id = R.id.games_list;
      RecyclerView gamesList = ViewBindings.findChildViewById(rootView, id);
      if (gamesList == null) {
        break missingId;
      }

      id = R.id.loading_bg;
      TextView loadingBg = ViewBindings.findChildViewById(rootView, id);
      if (loadingBg == null) {
        break missingId;
      }

      id = R.id.loadingGroup;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loadingIcon;
      ProgressBar loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.no_results;
      TextView noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast even after all five
      // lookups succeed.
      return new MainGamesListBinding((ConstraintLayout) rootView, gamesList, loadingBg,
          loadingGroup, loadingIcon, noResults);
    }
    // For example, if the games_list id is missing, the message ends in the app package followed
    // by :id/games_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
