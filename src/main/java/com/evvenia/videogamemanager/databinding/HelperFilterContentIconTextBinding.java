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

/**
 * HelperFilterContentIconTextBinding
 * --------------------------------------------------------------------
 * ViewBinding implementation for the layout resource:
 *   R.layout.helper_filter_content_icon_text
 *
 * This class provides a type-safe accessor for view references defined within the
 * given XML layout. It eliminates the need for {@code findViewById()} lookups
 * and ensures compile-time safety for view access.
 */
public final class HelperFilterContentIconTextBinding implements ViewBinding {

  /** Root layout view for this binding. */
  @NonNull
  private final ConstraintLayout rootView;
  /** ImageButton that displays the filter option image. */
  @NonNull
  public final ImageButton icon;
  /** Card container for the filter option's icon. */
  @NonNull
  public final CardView iconCard;
  /** Represents the textual content region of the filter content UI component. */
  @NonNull
  public final TextView text;

  /**
   * Private; bind passes icon, iconCard and text only once all three are found.
   */
  private HelperFilterContentIconTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton icon, @NonNull CardView iconCard, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconCard = iconCard;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and creates a new binding instance.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @return A fully bound {@link HelperFilterContentIconTextBinding} instance.
   */
  @NonNull
  public static HelperFilterContentIconTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes have no LayoutParams to go into and are
    // ignored.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to a given parent ViewGroup.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @param parent Optional parent to attach the inflated view to.
   * @param attachToParent Whether to attach the view to the parent.
   * @return A fully bound {@link HelperFilterContentIconTextBinding} instance.
   */
  @NonNull
  public static HelperFilterContentIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated top view, which bind needs, while the parent still
    // shapes its LayoutParams.
    View root = inflater.inflate(R.layout.helper_filter_content_icon_text, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new {@link HelperFilterContentIconTextBinding} instance.
   *
   * @param rootView The root view of the inflated layout.
   * @return A fully bound {@link HelperFilterContentIconTextBinding} instance.
   * @throws NullPointerException If any required view is missing from the layout.
   */
  @NonNull
  public static HelperFilterContentIconTextBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with that view's id.
    int id;
    // Order is icon, icon_card, text. The first one missing ends the search, and its id is
    // reported.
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

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting any view other than the layout's top ConstraintLayout throws ClassCastException.
      return new HelperFilterContentIconTextBinding((ConstraintLayout) rootView, icon, iconCard,
          text);
    }
    // id is the last id looked up, which is the missing one, e.g.
    // "com.evvenia.videogamemanager:id/icon_card".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
