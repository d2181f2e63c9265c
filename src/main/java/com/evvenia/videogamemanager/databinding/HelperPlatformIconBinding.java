/*
 * Binds a ConstraintLayout that pairs an ImageButton, platformButton, with a TextView,
 * miscPlatformNumber. inflate creates the view tree and calls bind, which finds miscPlatformNumber
 * first and platformButton second, throwing a NullPointerException for whichever is missing first.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class HelperPlatformIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView miscPlatformNumber;

  @NonNull
  public final ImageButton platformButton;

  private HelperPlatformIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView miscPlatformNumber, @NonNull ImageButton platformButton) {
    this.rootView = rootView;
    this.miscPlatformNumber = miscPlatformNumber;
    this.platformButton = platformButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperPlatformIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperPlatformIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and is added to parent only when attachToParent is
    // true. parent must then be non-null.
    View root = inflater.inflate(R.layout.helper_platform_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperPlatformIconBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup, so the error message reports the first missing view. With both views
    // absent, it names misc_platform_number, because that lookup runs first.
    missingId: {
      id = R.id.misc_platform_number;
      TextView miscPlatformNumber = ViewBindings.findChildViewById(rootView, id);
      if (miscPlatformNumber == null) {
        break missingId;
      }

      id = R.id.platform_button;
      // If the view under platform_button is not an ImageButton, this assignment throws
      // ClassCastException instead of taking the missing-view path.
      ImageButton platformButton = ViewBindings.findChildViewById(rootView, id);
      if (platformButton == null) {
        break missingId;
      }

      return new HelperPlatformIconBinding((ConstraintLayout) rootView, miscPlatformNumber,
          platformButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
