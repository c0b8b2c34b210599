/*
 * View binding for native_ad_loader: it inflates the layout or wraps an existing view, and exposes
 * only its RelativeLayout root.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teldevan.ai.facedance.photo.animator.R;

/**
 * Binds native_ad_loader, the placeholder shown while a native ad loads.
 * No child has an id, so only the root is bound.
 */
public final class NativeAdLoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Private, so every instance is created through inflate or bind.
   */
  private NativeAdLoaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so the returned root is the
    // inflated view. Passing true with a null parent throws.
    View root = inflater.inflate(R.layout.native_ad_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdLoaderBinding bind(@NonNull View rootView) {
    // Java callers can pass null despite the annotation, and this names the bad argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException unless the root is a RelativeLayout.
    return new NativeAdLoaderBinding((RelativeLayout) rootView);
  }
}
