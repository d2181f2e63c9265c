/*
 * Binds a status button layout whose ConstraintLayout root also serves as statusBackground and
 * contains a StatusButton, an ImageView icon and a TextView label. inflate builds the view and
 * calls bind, which casts the root and then looks up status_button, status_icon and status_label
 * in that order, throwing a NullPointerException for the first one missing.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.util.StatusButton;

public final class HelperStatusButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout statusBackground;

  @NonNull
  public final StatusButton statusButton;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusLabel;

  private HelperStatusButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout statusBackground, @NonNull StatusButton statusButton,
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
  public static HelperStatusButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperStatusButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached only on request. Passing attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.helper_status_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperStatusButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken as the background by casting instead of looking it up by id. When the
      // root is not a ConstraintLayout, this line throws ClassCastException, not the missing-view
      // exception.
      ConstraintLayout statusBackground = (ConstraintLayout) rootView;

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

      return new HelperStatusButtonBinding((ConstraintLayout) rootView, statusBackground,
          statusButton, statusIcon, statusLabel);
    }
    // id holds the lookup that failed, so a layout without status_icon, for example, yields a
    // message naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
