/*
 * Binds the list edit dialog layout, a CardView root with twelve required children. These are two
 * EditTextV2 inputs, TextViews for the title, game count and error message, three buttons, a
 * LinearLayout, and an icon ImageView inside its own CardView next to an edit ImageView. inflate
 * builds the tree and calls bind, which looks up each child by ID in field order. It stops at the
 * first miss with a NullPointerException. The public final fields are the only handles to these
 * views that the binding provides.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.util.EditTextV2;

public final class DialogGameslistEditBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The found view is assigned to an EditTextV2 field, so the layout must declare that class, or a
   * subclass, for this ID or a ClassCastException follows.
   */
  @NonNull
  public final EditTextV2 descriptionEdittext;

  @NonNull
  public final Button editCancel;

  @NonNull
  public final Button editConfirm;

  @NonNull
  public final TextView gameCount;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView listEditErrorMessage;

  @NonNull
  public final Button listGamesEdit;

  @NonNull
  public final ImageView listIcon;

  /**
   * Found as a child of the root, so this CardView is a separate view from the CardView that
   * getRoot() returns.
   */
  @NonNull
  public final CardView listIconCard;

  @NonNull
  public final ImageView listIconEditButton;

  @NonNull
  public final EditTextV2 nameEdittext;

  @NonNull
  public final TextView title;

  private DialogGameslistEditBinding(@NonNull CardView rootView,
      @NonNull EditTextV2 descriptionEdittext, @NonNull Button editCancel,
      @NonNull Button editConfirm, @NonNull TextView gameCount, @NonNull LinearLayout linearLayout2,
      @NonNull TextView listEditErrorMessage, @NonNull Button listGamesEdit,
      @NonNull ImageView listIcon, @NonNull CardView listIconCard,
      @NonNull ImageView listIconEditButton, @NonNull EditTextV2 nameEdittext,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.descriptionEdittext = descriptionEdittext;
    this.editCancel = editCancel;
    this.editConfirm = editConfirm;
    this.gameCount = gameCount;
    this.linearLayout2 = linearLayout2;
    this.listEditErrorMessage = listEditErrorMessage;
    this.listGamesEdit = listGamesEdit;
    this.listIcon = listIcon;
    this.listIconCard = listIconCard;
    this.listIconEditButton = listIconEditButton;
    this.nameEdittext = nameEdittext;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameslistEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached and the root's layout_*
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameslistEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the inflater only uses parent for layout params.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_gameslist_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameslistEditBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in sequence, and id is reassigned before each one. If both list_icon and
    // title were missing, the break after list_icon means the message names list_icon.
    missingId: {
      id = R.id.description_edittext;
      EditTextV2 descriptionEdittext = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdittext == null) {
        break missingId;
      }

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

      id = R.id.game_count;
      TextView gameCount = ViewBindings.findChildViewById(rootView, id);
      if (gameCount == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.list_edit_error_message;
      TextView listEditErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (listEditErrorMessage == null) {
        break missingId;
      }

      id = R.id.list_games_edit;
      Button listGamesEdit = ViewBindings.findChildViewById(rootView, id);
      if (listGamesEdit == null) {
        break missingId;
      }

      id = R.id.list_icon;
      ImageView listIcon = ViewBindings.findChildViewById(rootView, id);
      if (listIcon == null) {
        break missingId;
      }

      id = R.id.list_icon_card;
      CardView listIconCard = ViewBindings.findChildViewById(rootView, id);
      if (listIconCard == null) {
        break missingId;
      }

      id = R.id.list_icon_edit_button;
      ImageView listIconEditButton = ViewBindings.findChildViewById(rootView, id);
      if (listIconEditButton == null) {
        break missingId;
      }

      id = R.id.name_edittext;
      EditTextV2 nameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (nameEdittext == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All twelve children were found; the root itself must be a CardView for this cast to
      // succeed.
      return new DialogGameslistEditBinding((CardView) rootView, descriptionEdittext, editCancel,
          editConfirm, gameCount, linearLayout2, listEditErrorMessage, listGamesEdit, listIcon,
          listIconCard, listIconEditButton, nameEdittext, title);
    }
    // getResourceName maps the numeric id back to a readable name, such as
    // com.evvenia.videogamemanager:id/game_count, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
