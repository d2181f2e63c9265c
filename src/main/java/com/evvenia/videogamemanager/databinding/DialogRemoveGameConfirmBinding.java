/*
 * Binds a confirmation dialog layout made of two buttons, a message and a title under a CardView
 * root. Callers inflate the layout or pass an existing tree to bind. bind throws
 * NullPointerException naming the first of the four ids it cannot find, and builds the instance
 * only when all four are present.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogRemoveGameConfirmBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button confirmCancel;

  @NonNull
  public final Button confirmRemove;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Private; reached only through bind once all four views are known to be non-null.
   */
  private DialogRemoveGameConfirmBinding(@NonNull CardView rootView,
      @NonNull Button confirmCancel, @NonNull Button confirmRemove, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmCancel = confirmCancel;
    this.confirmRemove = confirmRemove;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveGameConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the card has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveGameConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the next step; with attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_remove_game_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveGameConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The order confirm_cancel, confirm_remove, message, title decides which id is reported: if
    // message and title are both absent, only message is named.
    missingId: {
      id = R.id.confirm_cancel;
      Button confirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancel == null) {
        break missingId;
      }

      id = R.id.confirm_remove;
      Button confirmRemove = ViewBindings.findChildViewById(rootView, id);
      if (confirmRemove == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView.
      return new DialogRemoveGameConfirmBinding((CardView) rootView, confirmCancel, confirmRemove,
          message, title);
    }
    // Turns the failing numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
