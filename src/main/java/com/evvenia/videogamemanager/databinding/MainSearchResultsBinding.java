/*
 * Binds the main_search_results layout. It inflates the layout or takes an already inflated root,
 * then looks up the nested games-list include, the SearchView and the ImageView by ID and holds
 * them beside the ConstraintLayout root. Both inflate overloads end in bind, which either returns
 * a complete binding or throws naming the first ID it could not find.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class MainSearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainGamesListBinding includeView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ImageView viewerImgView;

  private MainSearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainGamesListBinding includeView, @NonNull SearchView searchView,
      @NonNull ImageView viewerImgView) {
    this.rootView = rootView;
    this.includeView = includeView;
    this.searchView = searchView;
    this.viewerImgView = viewerImgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false even when attaching is requested, so parent
    // only supplies layout parameters; the attaching is done explicitly on the next lines.
    View root = inflater.inflate(R.layout.main_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchResultsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labelled block lets each failed lookup jump straight to the shared error path below,
    // carrying the last ID assigned; reaching the return inside means all three views were found.
    missingId: {
      id = R.id.includeView;
      View includeView = ViewBindings.findChildViewById(rootView, id);
      if (includeView == null) {
        break missingId;
      }
      // The include gets its own MainGamesListBinding, whose bind can throw for its own missing
      // views before searchView is checked.
      MainGamesListBinding binding_includeView = MainGamesListBinding.bind(includeView);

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

      return new MainSearchResultsBinding((ConstraintLayout) rootView, binding_includeView,
          searchView, viewerImgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
