/*
 * Binds the splash layout. inflate builds R.layout.activity_splash, and bind looks up five child
 * views, including the FullScreenVideoView under splashVideo, then stores them with the root. A
 * missing child throws a NullPointerException naming its id, and a root that is not a
 * RelativeLayout fails on the cast.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.methods.FullScreenVideoView;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final TextView loading;

  /**
   * Holds the view with id progress_bar, not the one with id progressBar. The field named
   * progressBar1 holds that one.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final FullScreenVideoView splashVideo;

  /**
   * Private, so instances come only from bind. The two ProgressBar parameters sit side by side,
   * and swapping them at the call would compile but cross the two bars.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLay,
      @NonNull TextView loading, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBar1, @NonNull FullScreenVideoView splashVideo) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.loading = loading;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.splashVideo = splashVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout parameters and left detached for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only for layout parameters. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so it can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottomLay;
      LinearLayout bottomLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Two different ids are read back to back, progress_bar here and progressBar next. They are
      // separate resources, so each field gets its own view.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.splashVideo;
      // If the view under splashVideo is any class other than FullScreenVideoView, the cast inside
      // findChildViewById throws ClassCastException instead of reaching the missing-view message.
      FullScreenVideoView splashVideo = ViewBindings.findChildViewById(rootView, id);
      if (splashVideo == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, bottomLay, loading, progressBar,
          progressBar1, splashVideo);
    }
    // Only the first missing id of the five is reported, named in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
