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

/**
 * HelperGameInfoLinkBinding
 * --------------------------------------------------------------------
 * ViewBinding implementation for the layout resource:
 *   R.layout.helper_game_info_link
 *
 * This class provides a type-safe accessor for view references defined within the
 * given XML layout. It eliminates the need for {@code findViewById()} lookups
 * and ensures compile-time safety for view access.
 */
public final class HelperGameInfoLinkBinding implements ViewBinding {

  /** Root layout view for this binding. */
  @NonNull
  private final ConstraintLayout rootView;
  /** CardView in the link layout. */
  @NonNull
  public final CardView cardView2;
  /** ImageView displaying the link's icon. */
  @NonNull
  public final ImageView linkIcon;
  /** TextView displaying the link text or label. */
  @NonNull
  public final TextView linkText;

  /**
   * Private; bind is the only caller and passes three found views.
   */
  private HelperGameInfoLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView2, @NonNull ImageView linkIcon, @NonNull TextView linkText) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.linkIcon = linkIcon;
    this.linkText = linkText;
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
   * @return A fully bound {@link HelperGameInfoLinkBinding} instance.
   */
  @NonNull
  public static HelperGameInfoLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped for want of LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to a given parent ViewGroup.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @param parent Optional parent to attach the inflated view to.
   * @param attachToParent Whether to attach the view to the parent.
   * @return A fully bound {@link HelperGameInfoLinkBinding} instance.
   */
  @NonNull
  public static HelperGameInfoLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated top view, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.helper_game_info_link, parent, false);
    // attachToParent true with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new {@link HelperGameInfoLinkBinding} instance.
   *
   * @param rootView The root view of the inflated layout.
   * @return A fully bound {@link HelperGameInfoLinkBinding} instance.
   * @throws NullPointerException If any required view is missing from the layout.
   */
  @NonNull
  public static HelperGameInfoLinkBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with that view's id.
    int id;
    // Order is cardView2, link_icon, link_text. The search stops at the first miss with that id
    // kept.
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.link_icon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not the layout's top ConstraintLayout.
      return new HelperGameInfoLinkBinding((ConstraintLayout) rootView, cardView2, linkIcon,
          linkText);
    }
    // Yields a name such as "com.evvenia.videogamemanager:id/link_icon" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
