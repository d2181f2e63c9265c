/*
 * Binds a TableRow row layout that holds three link entries, each exposed as a nested
 * HelperGameInfoLinkBinding. Both inflate overloads end in bind, which finds each child by id in
 * the order link1, link2, link3, wraps it, and throws on the first one missing.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class HelperGameInfoLinkRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final HelperGameInfoLinkBinding link1;

  @NonNull
  public final HelperGameInfoLinkBinding link2;

  @NonNull
  public final HelperGameInfoLinkBinding link3;

  private HelperGameInfoLinkRowBinding(@NonNull TableRow rootView,
      @NonNull HelperGameInfoLinkBinding link1, @NonNull HelperGameInfoLinkBinding link2,
      @NonNull HelperGameInfoLinkBinding link3) {
    this.rootView = rootView;
    this.link1 = link1;
    this.link2 = link2;
    this.link3 = link3;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperGameInfoLinkRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperGameInfoLinkRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the view is added at most once, and parent still supplies
    // layout parameters. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.helper_game_info_link_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperGameInfoLinkRowBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves it naming the missing view: if link1 and link2
    // are found but link3 is not, the exception names link3.
    missingId: {
      id = R.id.link1;
      View link1 = ViewBindings.findChildViewById(rootView, id);
      if (link1 == null) {
        break missingId;
      }
      HelperGameInfoLinkBinding binding_link1 = HelperGameInfoLinkBinding.bind(link1);

      id = R.id.link2;
      View link2 = ViewBindings.findChildViewById(rootView, id);
      if (link2 == null) {
        break missingId;
      }
      HelperGameInfoLinkBinding binding_link2 = HelperGameInfoLinkBinding.bind(link2);

      id = R.id.link3;
      View link3 = ViewBindings.findChildViewById(rootView, id);
      if (link3 == null) {
        break missingId;
      }
      HelperGameInfoLinkBinding binding_link3 = HelperGameInfoLinkBinding.bind(link3);

      // rootView must be a TableRow or this cast throws ClassCastException.
      return new HelperGameInfoLinkRowBinding((TableRow) rootView, binding_link1, binding_link2,
          binding_link3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
