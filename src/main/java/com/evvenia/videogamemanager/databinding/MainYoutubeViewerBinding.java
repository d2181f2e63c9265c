/*
 * Binds the main_youtube_viewer layout, whose one required child is a WebView found by ID under a
 * ConstraintLayout root. Both inflate overloads go through bind, so an instance exists only once
 * that lookup succeeds.
 */
package com.evvenia.videogamemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvenia.videogamemanager.R;

public final class MainYoutubeViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView ytWebView;

  private MainYoutubeViewerBinding(@NonNull ConstraintLayout rootView, @NonNull WebView ytWebView) {
    this.rootView = rootView;
    this.ytWebView = ytWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainYoutubeViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainYoutubeViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent supplies only layout parameters; when attaching is
    // requested, addView below does it.
    View root = inflater.inflate(R.layout.main_youtube_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainYoutubeViewerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out of this block to the shared throw, where id still holds the missing
    // view's ID for the message.
    missingId: {
      id = R.id.yt_web_view;
      WebView ytWebView = ViewBindings.findChildViewById(rootView, id);
      if (ytWebView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new MainYoutubeViewerBinding((ConstraintLayout) rootView, ytWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
