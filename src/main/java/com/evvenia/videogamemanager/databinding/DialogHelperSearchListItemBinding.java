/*
 * Binds the dialog_helper_search_list_item layout, a ConstraintLayout root holding an ImageView,
 * an ImageButton, a CardView and a TextView. The inflate methods end in bind, which finds the four
 * ids in order and constructs the binding only when none is missing. When one is missing, bind
 * throws a NullPointerException that names the first one absent.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogHelperSearchListItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView addedIcon;

  public final ImageButton icon;

  public final CardView iconCard;

  public final TextView text;

  /**
   * Only bind calls this, and only after all four lookups succeed, so no field of an instance is
   * null.
   */
  private DialogHelperSearchListItemBinding(ConstraintLayout rootView, ImageView addedIcon,
      ImageButton icon, CardView iconCard, TextView text) {
    this.rootView = rootView;
    this.addedIcon = addedIcon;
    this.icon = icon;
    this.iconCard = iconCard;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelperSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelperSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, so parent only sets layout params; addView attaches the
    // root when asked, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_helper_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelperSearchListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.added_icon;
      ImageView addedIcon = ViewBindings.findChildViewById(rootView, id);
      if (addedIcon == null) {
        break missingId;
      }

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

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every lookup succeeded.
      return new DialogHelperSearchListItemBinding((ConstraintLayout) rootView, addedIcon, icon,
          iconCard, text);
    }
    // Reached only by a break. id names the first of added_icon, icon, icon_card and text that was
    // not found, so with added_icon and text both absent, added_icon is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
