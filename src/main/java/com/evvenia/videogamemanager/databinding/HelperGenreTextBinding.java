/*
 * Binds a ConstraintLayout that wraps a single TextView, genreText. Inflating and binding share
 * one path: inflate builds the view, then bind finds genreText by id and throws if it is absent.
 */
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

public final class HelperGenreTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView genreText;

  private HelperGenreTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView genreText) {
    this.rootView = rootView;
    this.genreText = genreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperGenreTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperGenreTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. The view joins it solely through the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.helper_genre_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperGenreTextBinding bind(@NonNull View rootView) {
    int id;
    // A missing genreText exits this block, and the code after it turns the id into its resource
    // name for the exception message.
    missingId: {
      id = R.id.genreText;
      TextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new HelperGenreTextBinding((ConstraintLayout) rootView, genreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
