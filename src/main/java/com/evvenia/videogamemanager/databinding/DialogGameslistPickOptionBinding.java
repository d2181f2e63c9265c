/*
 * Wraps the views of the dialog_gameslist_pick_option layout, whose root is a CardView, in final
 * typed fields. Either inflate overload builds the tree from that layout and hands it to bind.
 * bind can also take a tree built elsewhere. It finds each required child by id in a fixed order
 * and passes them all to the private constructor. A missing child ends bind with a
 * NullPointerException naming that id, so a returned binding holds a non-null reference for every
 * field.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogGameslistPickOptionBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; listCard refers to this same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView addedIcon;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final TextView gameCount;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Filled by casting the root view itself rather than by an id lookup, so it is the root as seen
   * through a public field.
   */
  @NonNull
  public final CardView listCard;

  @NonNull
  public final TextView listDescription;

  @NonNull
  public final ImageView listIcon;

  @NonNull
  public final CardView listIconCard;

  @NonNull
  public final TextView listName;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * as annotated.
   */
  private DialogGameslistPickOptionBinding(@NonNull CardView rootView, @NonNull ImageView addedIcon,
      @NonNull Barrier barrier, @NonNull ImageButton deleteButton, @NonNull ImageButton editButton,
      @NonNull TextView gameCount, @NonNull LinearLayout linearLayout4,
      @NonNull CardView listCard, @NonNull TextView listDescription, @NonNull ImageView listIcon,
      @NonNull CardView listIconCard, @NonNull TextView listName) {
    this.rootView = rootView;
    this.addedIcon = addedIcon;
    this.barrier = barrier;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.gameCount = gameCount;
    this.linearLayout4 = linearLayout4;
    this.listCard = listCard;
    this.listDescription = listDescription;
    this.listIcon = listIcon;
    this.listIconCard = listIconCard;
    this.listName = listName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameslistPickOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without layout params from any container, and it is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameslistPickOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes are resolved against it;
    // attachment is left to the next step, so the inflater returns the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_gameslist_pick_option, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameslistPickOptionBinding bind(@NonNull View rootView) {
    // Leaves the labelled block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.added_icon;
      ImageView addedIcon = ViewBindings.findChildViewById(rootView, id);
      if (addedIcon == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.game_count;
      TextView gameCount = ViewBindings.findChildViewById(rootView, id);
      if (gameCount == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // No lookup happens here and id keeps the previous id. A root that is not a CardView
      // therefore throws ClassCastException rather than the missing-view error.
      CardView listCard = (CardView) rootView;

      id = R.id.list_description;
      TextView listDescription = ViewBindings.findChildViewById(rootView, id);
      if (listDescription == null) {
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

      id = R.id.list_name;
      TextView listName = ViewBindings.findChildViewById(rootView, id);
      if (listName == null) {
        break missingId;
      }

      // The root is cast again for rootView, so getRoot() and listCard return the same CardView.
      return new DialogGameslistPickOptionBinding((CardView) rootView, addedIcon, barrier,
          deleteButton, editButton, gameCount, linearLayout4, listCard, listDescription, listIcon,
          listIconCard, listName);
    }
    // id names the first failed lookup. If both added_icon and list_name are absent, only
    // added_icon is reported, because the later lookups never run. getResourceName gives a name in
    // the form package:id/added_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
