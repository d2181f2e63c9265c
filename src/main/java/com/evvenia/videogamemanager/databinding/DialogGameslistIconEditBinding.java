/*
 * Binds the list icon edit dialog layout: a CardView root with thirteen required children. Among
 * them are a GridView, buttons and labels for a background color and an icon color, an ImageView
 * inside a nested CardView, and confirm and cancel buttons. Either inflate overload creates the
 * tree and passes it to bind. bind resolves every child by ID and aborts with a
 * NullPointerException naming the first one missing. Several IDs, such as edit_cancel, list_icon,
 * list_icon_card and title, are the same R.id constants the list edit binding uses, but each
 * binding searches only beneath its own root.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogGameslistIconEditBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button bgColorBtn;

  @NonNull
  public final TextView bgColorLabel;

  /**
   * colorPickers is looked up as an ordinary LinearLayout; bind does not check what it contains.
   */
  @NonNull
  public final LinearLayout colorPickers;

  @NonNull
  public final Button editCancel;

  @NonNull
  public final Button editConfirm;

  @NonNull
  public final Button iconColorBtn;

  @NonNull
  public final TextView iconColorLabel;

  /**
   * bind only locates the GridView and sets no adapter, so supplying its items is left to whoever
   * holds this binding.
   */
  @NonNull
  public final GridView iconGrid;

  @NonNull
  public final TextView iconLabel;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView listIcon;

  @NonNull
  public final CardView listIconCard;

  @NonNull
  public final TextView title;

  private DialogGameslistIconEditBinding(@NonNull CardView rootView, @NonNull Button bgColorBtn,
      @NonNull TextView bgColorLabel, @NonNull LinearLayout colorPickers,
      @NonNull Button editCancel, @NonNull Button editConfirm, @NonNull Button iconColorBtn,
      @NonNull TextView iconColorLabel, @NonNull GridView iconGrid, @NonNull TextView iconLabel,
      @NonNull LinearLayout linearLayout2, @NonNull ImageView listIcon,
      @NonNull CardView listIconCard, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgColorBtn = bgColorBtn;
    this.bgColorLabel = bgColorLabel;
    this.colorPickers = colorPickers;
    this.editCancel = editCancel;
    this.editConfirm = editConfirm;
    this.iconColorBtn = iconColorBtn;
    this.iconColorLabel = iconColorLabel;
    this.iconGrid = iconGrid;
    this.iconLabel = iconLabel;
    this.linearLayout2 = linearLayout2;
    this.listIcon = listIcon;
    this.listIconCard = listIconCard;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameslistIconEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the caller adds getRoot() to a container or dialog
    // window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameslistIconEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only shapes layout params. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_gameslist_icon_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameslistIconEditBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups in field order, each assigning id first. A break therefore leaves id naming
    // the first absent view, e.g. bg_color_btn if the layout lacked every view.
    missingId: {
      id = R.id.bg_color_btn;
      Button bgColorBtn = ViewBindings.findChildViewById(rootView, id);
      if (bgColorBtn == null) {
        break missingId;
      }

      id = R.id.bg_color_label;
      TextView bgColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (bgColorLabel == null) {
        break missingId;
      }

      id = R.id.color_pickers;
      LinearLayout colorPickers = ViewBindings.findChildViewById(rootView, id);
      if (colorPickers == null) {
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

      id = R.id.icon_color_btn;
      Button iconColorBtn = ViewBindings.findChildViewById(rootView, id);
      if (iconColorBtn == null) {
        break missingId;
      }

      id = R.id.icon_color_label;
      TextView iconColorLabel = ViewBindings.findChildViewById(rootView, id);
      if (iconColorLabel == null) {
        break missingId;
      }

      id = R.id.icon_grid;
      GridView iconGrid = ViewBindings.findChildViewById(rootView, id);
      if (iconGrid == null) {
        break missingId;
      }

      id = R.id.icon_label;
      TextView iconLabel = ViewBindings.findChildViewById(rootView, id);
      if (iconLabel == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only once all thirteen children are found; the cast throws ClassCastException if
      // the root is not a CardView.
      return new DialogGameslistIconEditBinding((CardView) rootView, bgColorBtn, bgColorLabel,
          colorPickers, editCancel, editConfirm, iconColorBtn, iconColorLabel, iconGrid, iconLabel,
          linearLayout2, listIcon, listIconCard, title);
    }
    // The resource name, such as com.evvenia.videogamemanager:id/icon_grid, is appended to the
    // exception message so the missing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
