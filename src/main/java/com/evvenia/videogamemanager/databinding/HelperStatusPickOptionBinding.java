/*
 * Wraps the status-pick-option layout in a holder with typed fields. inflate loads the layout
 * resource and passes its root to bind. bind looks up two image views, two cards and two text
 * views by id and stores them in final fields. Callers then read the views from those fields and
 * get the root through getRoot.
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

public final class HelperStatusPickOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addedIcon;

  @NonNull
  public final CardView statusCard;

  @NonNull
  public final TextView statusDescription;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final CardView statusIconCard;

  @NonNull
  public final TextView statusLabel;

  private HelperStatusPickOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addedIcon, @NonNull CardView statusCard,
      @NonNull TextView statusDescription, @NonNull ImageView statusIcon,
      @NonNull CardView statusIconCard, @NonNull TextView statusLabel) {
    this.rootView = rootView;
    this.addedIcon = addedIcon;
    this.statusCard = statusCard;
    this.statusDescription = statusDescription;
    this.statusIcon = statusIcon;
    this.statusIconCard = statusIconCard;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperStatusPickOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the layout's root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperStatusPickOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so it returns the inflated root rather than parent, and
    // that root is what bind needs. Attaching is done afterwards by addView, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.helper_status_pick_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperStatusPickOptionBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // Checks run in field order and stop at the first absent child, so id holds that child's id
    // when control leaves the block.
    missingId: {
      id = R.id.added_icon;
      ImageView addedIcon = ViewBindings.findChildViewById(rootView, id);
      if (addedIcon == null) {
        break missingId;
      }

      id = R.id.status_card;
      CardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.status_description;
      TextView statusDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_icon_card;
      CardView statusIconCard = ViewBindings.findChildViewById(rootView, id);
      if (statusIconCard == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new HelperStatusPickOptionBinding((ConstraintLayout) rootView, addedIcon, statusCard,
          statusDescription, statusIcon, statusIconCard, statusLabel);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, an absent status label is reported under its status_label name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
