/*
 * Wraps the main content layout, whose ConstraintLayout root exposes no child views, so the
 * binding carries only the root returned by getRoot. It is built either by inflating the layout or
 * by calling bind on an existing view, as MainActivityMainBinding does for its included content.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvenia.videogamemanager.R;

public final class MainContentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MainContentMainBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentMainBinding bind(@NonNull View rootView) {
    // The parameter is annotated non-null, but this runtime check still rejects null before the
    // cast, with an exception message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainContentMainBinding((ConstraintLayout) rootView);
  }
}
