package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

/**
 * HelperEmptyVerticalSpacingBinding
 * --------------------------------------------------------------------
 * ViewBinding implementation for the layout resource:
 *   R.layout.helper_empty_vertical_spacing
 *
 * This class provides a type-safe accessor for view references defined within the
 * given XML layout. It eliminates the need for {@code findViewById()} lookups
 * and ensures compile-time safety for view access.
 */
public final class HelperEmptyVerticalSpacingBinding implements ViewBinding {

  /** Root layout view for this binding. */
  @NonNull
  private final ConstraintLayout rootView;
  /** TextView providing the spacing. */
  @NonNull
  public final TextView space;

  /**
   * Private; bind calls it only after space has been found.
   */
  private HelperEmptyVerticalSpacingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView space) {
    this.rootView = rootView;
    this.space = space;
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
   * @return A fully bound {@link HelperEmptyVerticalSpacingBinding} instance.
   */
  @NonNull
  public static HelperEmptyVerticalSpacingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_* attributes are discarded, since no container can build
    // LayoutParams for it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to a given parent ViewGroup.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @param parent Optional parent to attach the inflated view to.
   * @param attachToParent Whether to attach the view to the parent.
   * @return A fully bound {@link HelperEmptyVerticalSpacingBinding} instance.
   */
  @NonNull
  public static HelperEmptyVerticalSpacingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's top view, not the
    // parent.
    View root = inflater.inflate(R.layout.helper_empty_vertical_spacing, parent, false);
    // attachToParent true with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new {@link HelperEmptyVerticalSpacingBinding} instance.
   *
   * @param rootView The root view of the inflated layout.
   * @return A fully bound {@link HelperEmptyVerticalSpacingBinding} instance.
   * @throws NullPointerException If any required view is missing from the layout.
   */
  @NonNull
  public static HelperEmptyVerticalSpacingBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with that view's id.
    int id;
    missingId: {
      // The only required child. If it is missing, control leaves the block with this id.
      id = R.id.space;
      TextView space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // rootView must be the layout's top ConstraintLayout, or the cast throws ClassCastException.
      return new HelperEmptyVerticalSpacingBinding((ConstraintLayout) rootView, space);
    }
    // Produces a name such as "com.evvenia.videogamemanager:id/space" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
