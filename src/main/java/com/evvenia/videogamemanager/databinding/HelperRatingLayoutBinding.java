/*
 * Binds a ConstraintLayout holding a CircularProgressGradientIndicator, progressBar, and a
 * TextView, progressDisplay. inflate builds the view and calls bind, which looks up progressBar
 * and then progressDisplay by id and throws a NullPointerException naming the first one not found.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.util.CircularProgressGradientIndicator;

public final class HelperRatingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircularProgressGradientIndicator, so the layout must declare that class or a
   * subclass under progressBar, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircularProgressGradientIndicator progressBar;

  @NonNull
  public final TextView progressDisplay;

  private HelperRatingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressGradientIndicator progressBar,
      @NonNull TextView progressDisplay) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressDisplay = progressDisplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperRatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperRatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the view detached. It is added to parent only on request, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.helper_rating_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperRatingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id being looked up, and the code below converts it to a
    // resource name for the message. A layout lacking progress_display reports that id.
    missingId: {
      id = R.id.progressBar;
      CircularProgressGradientIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_display;
      TextView progressDisplay = ViewBindings.findChildViewById(rootView, id);
      if (progressDisplay == null) {
        break missingId;
      }

      return new HelperRatingLayoutBinding((ConstraintLayout) rootView, progressBar,
          progressDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
