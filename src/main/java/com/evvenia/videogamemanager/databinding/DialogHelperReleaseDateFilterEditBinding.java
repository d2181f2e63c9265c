/*
 * Binds the dialog_helper_release_date_filter_edit layout into one object with typed fields. The
 * root is a CardView, and the layout holds confirm and cancel buttons, a RadioGroup with four
 * radio buttons, before and after buttons each paired with an image button, a CheckBox, an error
 * TextView and several labels. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which resolves every
 * id and is the only caller of the private constructor. A returned binding therefore never holds a
 * null field, and a layout that lacks any id fails inside bind instead of later, when a field is
 * used.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

/**
 * Each instance refers to views inside one inflated tree, and every field is final, so a binding
 * stays tied to the root it was built from for its whole life.
 */
public final class DialogHelperReleaseDateFilterEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the root it was given
   * to CardView.
   */
  private final CardView rootView;

  public final Barrier barrier;

  public final Button editCancel;

  public final Button editConfirm;

  public final LinearLayout linearLayout2;

  public final CheckBox rdAllowNullBtn;

  public final TextView rdFilterErrorMessage;

  public final ConstraintLayout rdFilterSettingsGroup;

  public final Button rdReleasedAfterBtn;

  public final ImageButton rdReleasedAfterCancel;

  public final Button rdReleasedBeforeBtn;

  public final ImageButton rdReleasedBeforeCancel;

  public final RadioButton rdSetCustom;

  public final RadioGroup rdSetGroup;

  public final RadioButton rdSetNone;

  public final RadioButton rdSetReleasedOnly;

  public final RadioButton rdSetUnreleasedOnly;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView textView4;

  public final TextView textView5;

  public final TextView title;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking that
   * it is non-null. Many parameters share a type (six TextView, four Button, four RadioButton), so
   * the argument order in bind must match this list exactly, because a swap would still compile.
   */
  private DialogHelperReleaseDateFilterEditBinding(CardView rootView, Barrier barrier,
      Button editCancel, Button editConfirm, LinearLayout linearLayout2, CheckBox rdAllowNullBtn,
      TextView rdFilterErrorMessage, ConstraintLayout rdFilterSettingsGroup,
      Button rdReleasedAfterBtn, ImageButton rdReleasedAfterCancel, Button rdReleasedBeforeBtn,
      ImageButton rdReleasedBeforeCancel, RadioButton rdSetCustom, RadioGroup rdSetGroup,
      RadioButton rdSetNone, RadioButton rdSetReleasedOnly, RadioButton rdSetUnreleasedOnly,
      TextView textView2, TextView textView3, TextView textView4, TextView textView5,
      TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.editCancel = editCancel;
    this.editConfirm = editConfirm;
    this.linearLayout2 = linearLayout2;
    this.rdAllowNullBtn = rdAllowNullBtn;
    this.rdFilterErrorMessage = rdFilterErrorMessage;
    this.rdFilterSettingsGroup = rdFilterSettingsGroup;
    this.rdReleasedAfterBtn = rdReleasedAfterBtn;
    this.rdReleasedAfterCancel = rdReleasedAfterCancel;
    this.rdReleasedBeforeBtn = rdReleasedBeforeBtn;
    this.rdReleasedBeforeCancel = rdReleasedBeforeCancel;
    this.rdSetCustom = rdSetCustom;
    this.rdSetGroup = rdSetGroup;
    this.rdSetNone = rdSetNone;
    this.rdSetReleasedOnly = rdSetReleasedOnly;
    this.rdSetUnreleasedOnly = rdSetUnreleasedOnly;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same view object that bind received and cast, not a new inflation, so changes
    // made through it show in the live layout.
    return rootView;
  }

  @NonNull
  public static DialogHelperReleaseDateFilterEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container and stays
    // detached; the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelperReleaseDateFilterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, so parent only supplies layout params here, and the root
    // is attached by the explicit addView below when asked. With attachToParent true, parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_helper_release_date_filter_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, so the lookups and their result
    // are identical in both cases.
    return bind(root);
  }

  @NonNull
  public static DialogHelperReleaseDateFilterEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The block ends in a return, so the code after it runs only when a break leaves early, and at
    // that point id still holds the id that was just tried.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so a layout missing both
      // edit_cancel and title reports only edit_cancel.
      id = R.id.barrier;
      // findChildViewById is generic, so the cast to Barrier happens at this assignment; a view of
      // another type at this id throws ClassCastException instead of breaking out.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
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

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.rd_allowNull_btn;
      CheckBox rdAllowNullBtn = ViewBindings.findChildViewById(rootView, id);
      if (rdAllowNullBtn == null) {
        break missingId;
      }

      id = R.id.rd_filter_error_message;
      TextView rdFilterErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (rdFilterErrorMessage == null) {
        break missingId;
      }

      id = R.id.rd_filter_settings_group;
      ConstraintLayout rdFilterSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (rdFilterSettingsGroup == null) {
        break missingId;
      }

      id = R.id.rd_released_after_btn;
      Button rdReleasedAfterBtn = ViewBindings.findChildViewById(rootView, id);
      if (rdReleasedAfterBtn == null) {
        break missingId;
      }

      id = R.id.rd_released_after_cancel;
      ImageButton rdReleasedAfterCancel = ViewBindings.findChildViewById(rootView, id);
      if (rdReleasedAfterCancel == null) {
        break missingId;
      }

      id = R.id.rd_released_before_btn;
      Button rdReleasedBeforeBtn = ViewBindings.findChildViewById(rootView, id);
      if (rdReleasedBeforeBtn == null) {
        break missingId;
      }

      id = R.id.rd_released_before_cancel;
      ImageButton rdReleasedBeforeCancel = ViewBindings.findChildViewById(rootView, id);
      if (rdReleasedBeforeCancel == null) {
        break missingId;
      }

      id = R.id.rd_set_custom;
      RadioButton rdSetCustom = ViewBindings.findChildViewById(rootView, id);
      if (rdSetCustom == null) {
        break missingId;
      }

      id = R.id.rd_set_group;
      RadioGroup rdSetGroup = ViewBindings.findChildViewById(rootView, id);
      if (rdSetGroup == null) {
        break missingId;
      }

      id = R.id.rd_set_none;
      RadioButton rdSetNone = ViewBindings.findChildViewById(rootView, id);
      if (rdSetNone == null) {
        break missingId;
      }

      id = R.id.rd_set_released_only;
      RadioButton rdSetReleasedOnly = ViewBindings.findChildViewById(rootView, id);
      if (rdSetReleasedOnly == null) {
        break missingId;
      }

      id = R.id.rd_set_unreleased_only;
      RadioButton rdSetUnreleasedOnly = ViewBindings.findChildViewById(rootView, id);
      if (rdSetUnreleasedOnly == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The cast requires the layout's root to
      // be a CardView, and any other root type throws ClassCastException here.
      return new DialogHelperReleaseDateFilterEditBinding((CardView) rootView, barrier, editCancel,
          editConfirm, linearLayout2, rdAllowNullBtn, rdFilterErrorMessage, rdFilterSettingsGroup,
          rdReleasedAfterBtn, rdReleasedAfterCancel, rdReleasedBeforeBtn, rdReleasedBeforeCancel,
          rdSetCustom, rdSetGroup, rdSetNone, rdSetReleasedOnly, rdSetUnreleasedOnly, textView2,
          textView3, textView4, textView5, title);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing title view
    // gives a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate methods declare nothing, and
    // callers see the failure only at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
