/*
 * Gives typed references to the views of the slider1 layout, whose root is a RelativeLayout. The
 * inflate overloads inflate that layout and pass the root to bind. Callers with an existing root
 * can call bind themselves. bind looks up seven ids in a fixed order, from headers through
 * slider_title2, and creates the binding only when all seven are found. Otherwise it throws a
 * NullPointerException naming the first missing id. The constructor is private, so an instance
 * exists only after every lookup has succeeded, and the public fields are never null.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class Slider1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headers;

  @NonNull
  public final ImageView imageMain;

  @NonNull
  public final ImageView loadingAdTut;

  @NonNull
  public final FrameLayout nativeAdTut;

  @NonNull
  public final ConstraintLayout resultImage;

  @NonNull
  public final TextView sliderTitle1;

  @NonNull
  public final TextView sliderTitle2;

  private Slider1Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headers,
      @NonNull ImageView imageMain, @NonNull ImageView loadingAdTut,
      @NonNull FrameLayout nativeAdTut, @NonNull ConstraintLayout resultImage,
      @NonNull TextView sliderTitle1, @NonNull TextView sliderTitle2) {
    this.rootView = rootView;
    this.headers = headers;
    this.imageMain = imageMain;
    this.loadingAdTut = loadingAdTut;
    this.nativeAdTut = nativeAdTut;
    this.resultImage = resultImage;
    this.sliderTitle1 = sliderTitle1;
    this.sliderTitle2 = sliderTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Slider1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Slider1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes the root's layout params; the
    // addView below does the attaching, and attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.slider1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing view throws even though the root may
    // already sit in parent.
    return bind(root);
  }

  @NonNull
  public static Slider1Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each id is stored before its lookup so that leaving the block identifies the missing view;
    // for example, if headers, image_main and loadingAdTut are found but nativeAdTut is not, id
    // ends as R.id.nativeAdTut and the last three lookups are skipped.
    missingId: {
      id = R.id.headers;
      LinearLayout headers = ViewBindings.findChildViewById(rootView, id);
      if (headers == null) {
        break missingId;
      }

      id = R.id.image_main;
      ImageView imageMain = ViewBindings.findChildViewById(rootView, id);
      if (imageMain == null) {
        break missingId;
      }

      id = R.id.loadingAdTut;
      ImageView loadingAdTut = ViewBindings.findChildViewById(rootView, id);
      if (loadingAdTut == null) {
        break missingId;
      }

      id = R.id.nativeAdTut;
      FrameLayout nativeAdTut = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTut == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ConstraintLayout resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.slider_title1;
      TextView sliderTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (sliderTitle1 == null) {
        break missingId;
      }

      id = R.id.slider_title2;
      TextView sliderTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (sliderTitle2 == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all seven lookups, so a root of another type fails
      // here with ClassCastException rather than with the missing-id message.
      return new Slider1Binding((RelativeLayout) rootView, headers, imageMain, loadingAdTut,
          nativeAdTut, resultImage, sliderTitle1, sliderTitle2);
    }
    // getResourceName turns the stored numeric id into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
