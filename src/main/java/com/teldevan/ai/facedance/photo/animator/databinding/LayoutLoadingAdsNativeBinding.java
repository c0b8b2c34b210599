/*
 * View binding for layout_loading_ads_native: it inflates the layout or wraps an existing view,
 * and exposes only its LinearLayout root.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teldevan.ai.facedance.photo.animator.R;

/**
 * Binds layout_loading_ads_native, the placeholder shown while a native ad loads.
 * No child has an id, so only the root is bound.
 */
public final class LayoutLoadingAdsNativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so every instance comes from inflate or bind, which perform the checks below.
   */
  private LayoutLoadingAdsNativeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingAdsNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingAdsNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent set to false and adds the view itself. The returned root
    // is then the inflated view and not the parent. Passing true with a null parent throws.
    View root = inflater.inflate(R.layout.layout_loading_ads_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingAdsNativeBinding bind(@NonNull View rootView) {
    // The annotation does not stop Java callers from passing null, so this gives a named exception
    // instead of a failure later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view's root is not a LinearLayout.
    return new LayoutLoadingAdsNativeBinding((LinearLayout) rootView);
  }
}
