/*
 * Binds a ConstraintLayout containing one TextView, ratingNumber. Both inflate overloads end in
 * bind, which finds that TextView by the id rating_number and throws a NullPointerException
 * carrying the resource name when it is absent.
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

public final class HelperRatingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ratingNumber;

  private HelperRatingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ratingNumber) {
    this.rootView = rootView;
    this.ratingNumber = ratingNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperRatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless, unattached inflation; the caller adds getRoot() to a container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The single attachment, if requested, is the addView
    // call below, which fails on a null parent.
    View root = inflater.inflate(R.layout.helper_rating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperRatingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rating_number;
      TextView ratingNumber = ViewBindings.findChildViewById(rootView, id);
      if (ratingNumber == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new HelperRatingViewBinding((ConstraintLayout) rootView, ratingNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
