/*
 * Binds a LinearLayout holding a date TextView and a FlexboxLayout named platforms. inflate loads
 * the layout and hands it to bind, which looks up date first and then platforms, and returns the
 * holder only when both exist.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.evvenia.videogamemanager.R;

public final class HelperGameInfoReleaseDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final FlexboxLayout platforms;

  private HelperGameInfoReleaseDateBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull FlexboxLayout platforms) {
    this.rootView = rootView;
    this.date = date;
    this.platforms = platforms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperGameInfoReleaseDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperGameInfoReleaseDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built detached and added by hand only when asked. A null parent is therefore
    // allowed unless attachToParent is true, in which case addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.helper_game_info_release_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperGameInfoReleaseDateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup, so the thrown
    // message names the view that was not found, such as platforms when only date is present.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.platforms;
      FlexboxLayout platforms = ViewBindings.findChildViewById(rootView, id);
      if (platforms == null) {
        break missingId;
      }

      return new HelperGameInfoReleaseDateBinding((LinearLayout) rootView, date, platforms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
