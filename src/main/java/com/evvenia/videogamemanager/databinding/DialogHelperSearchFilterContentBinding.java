/*
 * Binds the dialog_helper_search_filter_content layout, a ConstraintLayout root holding two
 * ImageButtons, a CardView and a TextView. Both inflate methods end in bind, which looks up the
 * four ids in order. It builds the binding only when all four are found, and otherwise throws a
 * NullPointerException that names the first missing id.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogHelperSearchFilterContentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton icon;

  public final CardView iconCard;

  public final ImageButton itemCancel;

  public final TextView text;

  /**
   * Reached only from bind, so every field is non-null. icon and itemCancel share a type, so their
   * order must match the call in bind.
   */
  private DialogHelperSearchFilterContentBinding(ConstraintLayout rootView, ImageButton icon,
      CardView iconCard, ImageButton itemCancel, TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconCard = iconCard;
    this.itemCancel = itemCancel;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelperSearchFilterContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelperSearchFilterContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, so parent only sets the root's layout params, and addView
    // attaches the root only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_helper_search_filter_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelperSearchFilterContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_card;
      CardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.item_cancel;
      ImageButton itemCancel = ViewBindings.findChildViewById(rootView, id);
      if (itemCancel == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // after all four lookups succeed.
      return new DialogHelperSearchFilterContentBinding((ConstraintLayout) rootView, icon,
          iconCard, itemCancel, text);
    }
    // Reached only through a break. id is the first of icon, icon_card, item_cancel and text that
    // was not found, so if both icon and text are absent, icon is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
