package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

/**
 * DialogSettingsSettingsCategoryBinding
 * --------------------------------------------------------------------
 * ViewBinding implementation for the layout resource:
 *   R.layout.dialog_settings_settings_category
 *
 * This class provides a type-safe accessor for view references defined within the
 * given XML layout. It eliminates the need for {@code findViewById()} lookups
 * and ensures compile-time safety for view access.
 */
public final class DialogSettingsSettingsCategoryBinding implements ViewBinding {

  /** Root layout view for this binding. */
  @NonNull
  private final ConstraintLayout rootView;
  /** ImageButton for toggling expanded or collapsed category view. */
  @NonNull
  public final ImageButton expandButton;
  /** LinearLayout containing the category content. */
  @NonNull
  public final LinearLayout settingsContent;
  /** TextView for the category header. */
  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build one, and it passes a found, non-null view for every
   * field.
   */
  private DialogSettingsSettingsCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton expandButton, @NonNull LinearLayout settingsContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.settingsContent = settingsContent;
    this.title = title;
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
   * @return A fully bound {@link DialogSettingsSettingsCategoryBinding} instance.
   */
  @NonNull
  public static DialogSettingsSettingsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the root's
    // layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to a given parent ViewGroup.
   *
   * @param inflater LayoutInflater used to inflate the view.
   * @param parent Optional parent to attach the inflated view to.
   * @param attachToParent Whether to attach the view to the parent.
   * @return A fully bound {@link DialogSettingsSettingsCategoryBinding} instance.
   */
  @NonNull
  public static DialogSettingsSettingsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. The parent still supplies LayoutParams, and the call
    // returns the layout's own top view rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.dialog_settings_settings_category, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new {@link DialogSettingsSettingsCategoryBinding} instance.
   *
   * @param rootView The root view of the inflated layout.
   * @return A fully bound {@link DialogSettingsSettingsCategoryBinding} instance.
   * @throws NullPointerException If any required view is missing from the layout.
   */
  @NonNull
  public static DialogSettingsSettingsCategoryBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with that view's id.
    int id;
    // Lookups run in this order and stop at the first miss, so id holds the first missing view's
    // id when the block is left.
    missingId: {
      id = R.id.expand_button;
      ImageButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.settings_content;
      LinearLayout settingsContent = ViewBindings.findChildViewById(rootView, id);
      if (settingsContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, for example when a child
      // view is passed instead of the layout's top view.
      return new DialogSettingsSettingsCategoryBinding((ConstraintLayout) rootView, expandButton,
          settingsContent, title);
    }
    // Turns the id into its "package:type/entry" name, e.g.
    // "com.evvenia.videogamemanager:id/expand_button", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
