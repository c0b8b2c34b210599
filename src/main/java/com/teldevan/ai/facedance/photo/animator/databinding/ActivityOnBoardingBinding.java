/*
 * Binds the onboarding layout, whose root is itself an OnBoardingView, so no child lookups are
 * needed. inflate inflates R.layout.activity_on_boarding, optionally attaches it, and calls bind,
 * which wraps the root directly.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.onboarding.customView.OnBoardingView;

public final class ActivityOnBoardingBinding implements ViewBinding {
  @NonNull
  private final OnBoardingView rootView;

  /**
   * The same object as rootView, exposed under a public name.
   */
  @NonNull
  public final OnBoardingView container;

  private ActivityOnBoardingBinding(@NonNull OnBoardingView rootView,
      @NonNull OnBoardingView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public OnBoardingView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    // Needs a non-null parent when true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView before the cast below can
    // run on null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    OnBoardingView container = (OnBoardingView) rootView;

    return new ActivityOnBoardingBinding((OnBoardingView) rootView, container);
  }
}
