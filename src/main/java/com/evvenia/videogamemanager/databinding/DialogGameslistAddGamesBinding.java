/*
 * Binds the add-games dialog layout: a CardView root with a title TextView, a LinearLayout and
 * confirm and cancel buttons. Either inflate overload builds the tree and calls bind. bind
 * resolves the four children by ID and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogGameslistAddGamesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button editCancel;

  @NonNull
  public final Button editConfirm;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView title;

  private DialogGameslistAddGamesBinding(@NonNull CardView rootView, @NonNull Button editCancel,
      @NonNull Button editConfirm, @NonNull LinearLayout linearLayout2, @NonNull TextView title) {
    this.rootView = rootView;
    this.editCancel = editCancel;
    this.editConfirm = editConfirm;
    this.linearLayout2 = linearLayout2;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameslistAddGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameslistAddGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below does the attaching, not the inflater, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gameslist_add_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameslistAddGamesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go edit_cancel, edit_confirm, linearLayout2, then title. Whichever fails first is
    // the one reported, even if later ones are also missing.
    missingId: {
      id = R.id.edit_cancel;
      Button editCancel = ViewBindings.findChildViewById(rootView, id);
      if (editCancel == null) {
        break missingId;
      }

      id = R.id.edit_confirm;
      Button editConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editConfirm == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CardView.
      return new DialogGameslistAddGamesBinding((CardView) rootView, editCancel, editConfirm,
          linearLayout2, title);
    }
    // id still holds the failed lookup, so its resource name, for example
    // com.evvenia.videogamemanager:id/title, identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
