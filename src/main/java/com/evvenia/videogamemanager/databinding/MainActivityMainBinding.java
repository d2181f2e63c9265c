/*
 * Binds the main activity layout: a CoordinatorLayout root holding a toolbar and an included
 * content section. bind resolves the content view first and wraps it with
 * MainContentMainBinding.bind, then finds the toolbar. If either one is absent, bind throws a
 * NullPointerException naming its id.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class MainActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is a nested binding, not a plain view, so the included section's root is reached through
   * contentMain.getRoot().
   */
  @NonNull
  public final MainContentMainBinding contentMain;

  @NonNull
  public final Toolbar toolbar;

  private MainActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MainContentMainBinding contentMain, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, and addView then attaches it.
    // Because of that, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityMainBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.content_main;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      // This runs before the toolbar is checked. A content view that is not a ConstraintLayout
      // therefore fails here with ClassCastException, even if the toolbar is also absent.
      MainContentMainBinding binding_contentMain = MainContentMainBinding.bind(contentMain);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MainActivityMainBinding((CoordinatorLayout) rootView, binding_contentMain, toolbar
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
