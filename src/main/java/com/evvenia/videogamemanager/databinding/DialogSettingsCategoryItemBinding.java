/*
 * Binds a category row layout made of a title, an ImageButton, a LinearLayout and three checkboxes
 * under a ConstraintLayout root. The inflate methods build the row, attach it only when asked and
 * hand it to bind. bind finds the six children in a fixed order and throws with the name of the
 * first missing id; otherwise the returned binding holds them in final fields. Reading or changing
 * the checkboxes and content is left to callers through these fields.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogSettingsCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton expandButton;

  @NonNull
  public final LinearLayout settingsContent;

  /**
   * The three checkbox ids use the camelCase form showIndicator, showInfo and showSearch, unlike
   * expand_button and settings_content, so renaming them means matching that exact form.
   */
  @NonNull
  public final CheckBox showIndicator;

  @NonNull
  public final CheckBox showInfo;

  @NonNull
  public final CheckBox showSearch;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and passes six views already checked for null.
   */
  private DialogSettingsCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton expandButton, @NonNull LinearLayout settingsContent,
      @NonNull CheckBox showIndicator, @NonNull CheckBox showInfo, @NonNull CheckBox showSearch,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.settingsContent = settingsContent;
    this.showIndicator = showIndicator;
    this.showInfo = showInfo;
    this.showSearch = showSearch;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingsCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row's layout attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingsCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; when attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_settings_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup, so at a break it names the view that came back null.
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

      // For example, if showIndicator is missing, expandButton and settingsContent are found first
      // and id is R.id.showIndicator at the break; showInfo, showSearch and title are never looked
      // up.
      id = R.id.showIndicator;
      CheckBox showIndicator = ViewBindings.findChildViewById(rootView, id);
      if (showIndicator == null) {
        break missingId;
      }

      id = R.id.showInfo;
      CheckBox showInfo = ViewBindings.findChildViewById(rootView, id);
      if (showInfo == null) {
        break missingId;
      }

      id = R.id.showSearch;
      CheckBox showSearch = ViewBindings.findChildViewById(rootView, id);
      if (showSearch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a ConstraintLayout.
      return new DialogSettingsCategoryItemBinding((ConstraintLayout) rootView, expandButton,
          settingsContent, showIndicator, showInfo, showSearch, title);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
