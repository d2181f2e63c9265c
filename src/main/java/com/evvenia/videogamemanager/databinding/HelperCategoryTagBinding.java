package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvenia.videogamemanager.R;

/**
 * HelperCategoryTagBinding
 * --------------------------------------------------------------------
 * ViewBinding implementation for the layout resource:
 *   R.layout.helper_category_tag
 *
 * This class provides a type-safe accessor for view references defined within the
 * given XML layout. It eliminates the need for {@code findViewById()} lookups
 * and ensures compile-time safety for view access.
 */
public final class HelperCategoryTagBinding implements ViewBinding {

  /** Root view for this binding. */
  @NonNull
  private final TextView rootView;
  /** TextView displaying the category tag; same view as the root. */
  @NonNull
  public final TextView categoryTag;

  /**
   * Both arguments are the same TextView, because the tag view is the layout's top element.
   */
  private HelperCategoryTagBinding(@NonNull TextView rootView, @NonNull TextView categoryTag) {
    this.rootView = rootView;
    this.categoryTag = categoryTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and creates a new binding instance.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @return A fully bound {@link HelperCategoryTagBinding} instance.
   */
  @NonNull
  public static HelperCategoryTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to a given parent ViewGroup.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @param parent Optional parent to attach the inflated view to.
   * @param attachToParent Whether to attach the view to the parent.
   * @return A fully bound {@link HelperCategoryTagBinding} instance.
   */
  @NonNull
  public static HelperCategoryTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the tag view itself rather than the parent. The parent, if given,
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.helper_category_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new {@link HelperCategoryTagBinding} instance.
   *
   * @param rootView The root view of the inflated layout.
   * @return A fully bound {@link HelperCategoryTagBinding} instance.
   * @throws NullPointerException If rootView is null.
   */
  @NonNull
  public static HelperCategoryTagBinding bind(@NonNull View rootView) {
    // Explicit check, since @NonNull is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done, because the root is the tag. A root of any other type throws
    // ClassCastException here.
    TextView categoryTag = (TextView) rootView;

    return new HelperCategoryTagBinding((TextView) rootView, categoryTag);
  }
}
