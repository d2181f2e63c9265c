/*
 * Binds a ConstraintLayout containing a TextView named space. The layout is inflated detached,
 * optionally added to a parent, and then passed to bind, which requires space to be present and
 * otherwise throws a NullPointerException naming its id.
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

public final class HelperMetadataVerticalSpacingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * space is held as a TextView. If the view under that id is of another type, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TextView space;

  private HelperMetadataVerticalSpacingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView space) {
    this.rootView = rootView;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperMetadataVerticalSpacingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperMetadataVerticalSpacingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws a NullPointerException. Otherwise
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.helper_metadata_vertical_spacing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperMetadataVerticalSpacingBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, so reaching the code after it always means the
    // space lookup failed.
    missingId: {
      id = R.id.space;
      TextView space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new HelperMetadataVerticalSpacingBinding((ConstraintLayout) rootView, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
