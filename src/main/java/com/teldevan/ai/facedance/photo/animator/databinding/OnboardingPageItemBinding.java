/*
 * Gives typed references to the views of one onboarding page, so callers need not look each one up
 * by id. The inflate overloads inflate the onboarding_page_item layout and pass its root to bind.
 * Callers that already have an inflated root can call bind directly. bind checks the required ids
 * in a fixed order and builds an instance only when every one is found; otherwise it throws and
 * names the first id it could not find. The constructor is private, so bind is the only way to get
 * an instance, and every public field is therefore non-null.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class OnboardingPageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final TextView descTV1;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout gradientLayout;

  @NonNull
  public final VideoView img;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  /**
   * Holds the nested binding built over the view with id layoutShimmer, not that view itself; the
   * views inside it are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutLoadingAdsNativeBinding layoutShimmer;

  @NonNull
  public final FrameLayout nativeAD;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView subTitleTv1;

  @NonNull
  public final CardView videoCard;

  private OnboardingPageItemBinding(@NonNull FrameLayout rootView, @NonNull TextView descTV,
      @NonNull TextView descTV1, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout gradientLayout, @NonNull VideoView img, @NonNull ImageView img1,
      @NonNull RelativeLayout layout1, @NonNull RelativeLayout layout2,
      @NonNull LayoutLoadingAdsNativeBinding layoutShimmer, @NonNull FrameLayout nativeAD,
      @NonNull TextView subTitleTv, @NonNull TextView subTitleTv1, @NonNull CardView videoCard) {
    this.rootView = rootView;
    this.descTV = descTV;
    this.descTV1 = descTV1;
    this.frameLayout = frameLayout;
    this.gradientLayout = gradientLayout;
    this.img = img;
    this.img1 = img1;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutShimmer = layoutShimmer;
    this.nativeAD = nativeAD;
    this.subTitleTv = subTitleTv;
    this.subTitleTv1 = subTitleTv1;
    this.videoCard = videoCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so parent only supplies layout params for the
    // root; the explicit addView below does the attaching, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.onboarding_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after any attaching, so a missing view throws even though the root may
    // already be in parent.
    return bind(root);
  }

  @NonNull
  public static OnboardingPageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view; for example,
    // if descTV, descTV_1, frameLayout and gradientLayout are found but img is not, the block
    // exits with id equal to R.id.img, and the remaining eight lookups never run.
    missingId: {
      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.descTV_1;
      TextView descTV1 = ViewBindings.findChildViewById(rootView, id);
      if (descTV1 == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.gradientLayout;
      LinearLayout gradientLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradientLayout == null) {
        break missingId;
      }

      id = R.id.img;
      VideoView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.layout_1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      // Found as a plain View because it is handed on whole to another binding rather than used
      // directly.
      View layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind call passes straight out of this method without
      // going through the missing-id message below.
      LayoutLoadingAdsNativeBinding binding_layoutShimmer = LayoutLoadingAdsNativeBinding.bind(layoutShimmer);

      id = R.id.nativeAD;
      FrameLayout nativeAD = ViewBindings.findChildViewById(rootView, id);
      if (nativeAD == null) {
        break missingId;
      }

      id = R.id.subTitleTv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.subTitleTv_1;
      TextView subTitleTv1 = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv1 == null) {
        break missingId;
      }

      id = R.id.videoCard;
      CardView videoCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCard == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed, so a root that is not a
      // FrameLayout fails here with ClassCastException.
      return new OnboardingPageItemBinding((FrameLayout) rootView, descTV, descTV1, frameLayout,
          gradientLayout, img, img1, layout1, layout2, binding_layoutShimmer, nativeAD, subTitleTv,
          subTitleTv1, videoCard);
    }
    // getResourceName turns the numeric id into its full resource name for the message; throwing
    // instead of returning null keeps the @NonNull return true.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
