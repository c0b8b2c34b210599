/*
 * Binds the item_banner_carousel layout, a ConstraintLayout root with two FrameLayout children, to
 * typed fields. inflate passes its view tree to bind, which finds bannerAdContainer and then
 * loader by ID and throws naming whichever is missing first.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class ItemBannerCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerAdContainer;

  @NonNull
  public final FrameLayout loader;

  private ItemBannerCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerAdContainer, @NonNull FrameLayout loader) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root, which bind
    // expects.
    View root = inflater.inflate(R.layout.item_banner_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are absent, only bannerAdContainer is reported, because lookup stops at
      // the first null.
      id = R.id.bannerAdContainer;
      FrameLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException when bind is handed a root of
      // another type.
      return new ItemBannerCarouselBinding((ConstraintLayout) rootView, bannerAdContainer, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type; callers see it from inflate as well as from bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
