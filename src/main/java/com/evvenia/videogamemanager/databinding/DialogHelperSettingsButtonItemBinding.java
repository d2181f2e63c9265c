/*
 * Binds the dialog_helper_settings_button_item layout, a ConstraintLayout root with a Button and a
 * TextView. inflate passes the root to bind, which looks up both ids in order. It returns the
 * binding only if both are present, and otherwise throws a NullPointerException naming the missing
 * id.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogHelperSettingsButtonItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button choiceButton;

  public final TextView title;

  /**
   * Called only from bind after both lookups succeed, so choiceButton and title are never null.
   */
  private DialogHelperSettingsButtonItemBinding(ConstraintLayout rootView, Button choiceButton,
      TextView title) {
    this.rootView = rootView;
    this.choiceButton = choiceButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelperSettingsButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelperSettingsButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, so parent only supplies layout params, and addView
    // attaches the root only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_helper_settings_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelperSettingsButtonItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.choice_button;
      Button choiceButton = ViewBindings.findChildViewById(rootView, id);
      if (choiceButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogHelperSettingsButtonItemBinding((ConstraintLayout) rootView, choiceButton,
          title);
    }
    // Runs only after a break. If both views are missing, choice_button is reported, because it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
