/*
 * Binds a dialog layout that holds a title, a ScrollView, two LinearLayouts and a cancel and a
 * confirm button under a CardView root. One field is not looked up by id: rootCard is the root
 * view itself cast to CardView, so rootCard and getRoot return the same object. The inflate
 * methods create the tree and hand it to bind, which throws and names the first id it cannot find.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class DialogItemListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * The same CardView that rootView holds; changes made through either field affect one view.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final Button statusCancelButton;

  @NonNull
  public final Button statusConfirmButton;

  /**
   * A LinearLayout found by its own id, separate from linearLayout3.
   */
  @NonNull
  public final LinearLayout statusList;

  @NonNull
  public final ScrollView statusScroll;

  @NonNull
  public final TextView title;

  /**
   * Private; receives the root twice, once as rootView and once as rootCard.
   */
  private DialogItemListBinding(@NonNull CardView rootView, @NonNull LinearLayout linearLayout3,
      @NonNull CardView rootCard, @NonNull Button statusCancelButton,
      @NonNull Button statusConfirmButton, @NonNull LinearLayout statusList,
      @NonNull ScrollView statusScroll, @NonNull TextView title) {
    this.rootView = rootView;
    this.linearLayout3 = linearLayout3;
    this.rootCard = rootCard;
    this.statusCancelButton = statusCancelButton;
    this.statusConfirmButton = statusConfirmButton;
    this.statusList = statusList;
    this.statusScroll = statusScroll;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done next, and only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.dialog_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemListBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error below can name the view that failed.
    int id;
    missingId: {
      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // Runs after linearLayout3 is found; if the root is not a CardView this throws
      // ClassCastException here, before the remaining ids are checked, and this step never changes
      // id.
      CardView rootCard = (CardView) rootView;

      id = R.id.status_cancel_button;
      Button statusCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (statusCancelButton == null) {
        break missingId;
      }

      id = R.id.status_confirm_button;
      Button statusConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (statusConfirmButton == null) {
        break missingId;
      }

      id = R.id.status_list;
      LinearLayout statusList = ViewBindings.findChildViewById(rootView, id);
      if (statusList == null) {
        break missingId;
      }

      id = R.id.status_scroll;
      ScrollView statusScroll = ViewBindings.findChildViewById(rootView, id);
      if (statusScroll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and as rootCard.
      return new DialogItemListBinding((CardView) rootView, linearLayout3, rootCard,
          statusCancelButton, statusConfirmButton, statusList, statusScroll, title);
    }
    // For example, if status_scroll is missing, id holds R.id.status_scroll and its resource name
    // goes into the message; the rootCard step cannot be the one reported, since it never sets id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
