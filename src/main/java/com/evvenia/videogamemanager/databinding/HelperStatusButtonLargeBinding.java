/*
 * Binds a larger status button layout: a ConstraintLayout root containing a CardView background, a
 * StatusButton, an ImageView icon and a TextView label. inflate creates the view and calls bind,
 * which looks up status_background, status_button, status_icon and status_label in that order and
 * throws a NullPointerException naming the first one missing.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.util.StatusButton;

public final class HelperStatusButtonLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the root-backed background in HelperStatusButtonBinding, this is a child CardView found
   * by id, so it is a different object from rootView.
   */
  @NonNull
  public final CardView statusBackground;

  @NonNull
  public final StatusButton statusButton;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusLabel;

  private HelperStatusButtonLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView statusBackground, @NonNull StatusButton statusButton,
      @NonNull ImageView statusIcon, @NonNull TextView statusLabel) {
    this.rootView = rootView;
    this.statusBackground = statusBackground;
    this.statusButton = statusButton;
    this.statusIcon = statusIcon;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperStatusButtonLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperStatusButtonLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout parameters during inflation. The addView call below attaches
    // the view once and needs parent to be non-null.
    View root = inflater.inflate(R.layout.helper_status_button_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperStatusButtonLargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id assignment precedes its lookup so that a break leaves id on the failed view. With
      // all four views absent, the message names status_background.
      id = R.id.status_background;
      CardView statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.status_button;
      StatusButton statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout runs only after all four children are found, so a
      // wrong root type throws ClassCastException rather than the missing-view exception.
      return new HelperStatusButtonLargeBinding((ConstraintLayout) rootView, statusBackground,
          statusButton, statusIcon, statusLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
