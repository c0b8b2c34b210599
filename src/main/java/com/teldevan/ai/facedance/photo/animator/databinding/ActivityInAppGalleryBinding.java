/*
 * Exposes the views of the in-app gallery layout through typed fields, including one nested
 * binding for an included sub-layout. inflate inflates R.layout.activity_in_app_gallery and passes
 * the tree to bind. bind looks up each required child in order, wraps the native_loader view in
 * its own binding, and constructs the result only when nothing is missing. The first absent id
 * stops it with a NullPointerException naming that id.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class ActivityInAppGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backGallery;

  @NonNull
  public final CardView camera;

  @NonNull
  public final CardView gallery;

  @NonNull
  public final RecyclerView galleryRecyclerview;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final FrameLayout nativeAdInApp;

  /**
   * A nested binding rather than a plain view, so callers reach the included layout's views as
   * nativeLoader's fields.
   */
  @NonNull
  public final NativeAdLoaderBinding nativeLoader;

  @NonNull
  public final LinearLayout options;

  @NonNull
  public final Spinner spinner;

  private ActivityInAppGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backGallery, @NonNull CardView camera, @NonNull CardView gallery,
      @NonNull RecyclerView galleryRecyclerview, @NonNull RelativeLayout header,
      @NonNull RelativeLayout main, @NonNull FrameLayout nativeAdInApp,
      @NonNull NativeAdLoaderBinding nativeLoader, @NonNull LinearLayout options,
      @NonNull Spinner spinner) {
    this.rootView = rootView;
    // Like the other fields, set once here and never reassigned.
    this.backGallery = backGallery;
    this.camera = camera;
    this.gallery = gallery;
    this.galleryRecyclerview = galleryRecyclerview;
    this.header = header;
    this.main = main;
    this.nativeAdInApp = nativeAdInApp;
    this.nativeLoader = nativeLoader;
    this.options = options;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root is detached and has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view explicitly keeps attachment tied to the flag. A
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_in_app_gallery, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any binding failure surfaces after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInAppGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so a break leaves it on the failing id. If camera is missing,
    // the message names camera and gallery is never searched.
    missingId: {
      id = R.id.backGallery;
      ImageView backGallery = ViewBindings.findChildViewById(rootView, id);
      if (backGallery == null) {
        break missingId;
      }

      id = R.id.camera;
      CardView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.gallery;
      CardView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.galleryRecyclerview;
      RecyclerView galleryRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecyclerview == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root itself is cast, and a non-RelativeLayout root throws ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.nativeAdInApp;
      FrameLayout nativeAdInApp = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdInApp == null) {
        break missingId;
      }

      id = R.id.native_loader;
      // Held as a plain View first, because only the null check matters before it is wrapped
      // below.
      View nativeLoader = ViewBindings.findChildViewById(rootView, id);
      if (nativeLoader == null) {
        break missingId;
      }
      // Reached only when the view exists. The nested binding is created before options and
      // spinner are checked.
      NativeAdLoaderBinding binding_nativeLoader = NativeAdLoaderBinding.bind(nativeLoader);

      id = R.id.options;
      LinearLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // All lookups passed; the nested binding, not the raw view, is stored in nativeLoader.
      return new ActivityInAppGalleryBinding((RelativeLayout) rootView, backGallery, camera, gallery,
          galleryRecyclerview, header, main, nativeAdInApp, binding_nativeLoader, options, spinner);
    }
    // Converts the last stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
