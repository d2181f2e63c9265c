/*
 * Binds a CardView layout whose root doubles as iconCard and which contains one ImageView,
 * iconImg. Only iconImg is looked up by id, and bind throws a NullPointerException naming it when
 * it is absent.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class HelperGameslistIconBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * iconCard and the root view are the same object, so changes made through either field affect
   * the one card.
   */
  @NonNull
  public final CardView iconCard;

  @NonNull
  public final ImageView iconImg;

  private HelperGameslistIconBinding(@NonNull CardView rootView, @NonNull CardView iconCard,
      @NonNull ImageView iconImg) {
    this.rootView = rootView;
    this.iconCard = iconCard;
    this.iconImg = iconImg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperGameslistIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperGameslistIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true the view is added to parent, which must then
    // be non-null.
    View root = inflater.inflate(R.layout.helper_gameslist_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperGameslistIconBinding bind(@NonNull View rootView) {
    // The root is cast directly rather than looked up by id. A root that is not a CardView throws
    // ClassCastException here, before any child lookup.
    CardView iconCard = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      return new HelperGameslistIconBinding((CardView) rootView, iconCard, iconImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
