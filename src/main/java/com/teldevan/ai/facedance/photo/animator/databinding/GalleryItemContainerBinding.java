/*
 * Binds the gallery_item_container layout, a RelativeLayout root, to typed fields. bind looks up
 * three children by ID and reuses the root itself as galleryRelativeLayout, so that field and
 * getRoot return the same object. Missing children stop binding with an exception naming the first
 * absent ID.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class GalleryItemContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout camGalLay;

  /**
   * Same instance as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout galleryRelativeLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView optionNameGallery;

  private GalleryItemContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout camGalLay, @NonNull RelativeLayout galleryRelativeLayout,
      @NonNull ImageView imageView, @NonNull TextView optionNameGallery) {
    this.rootView = rootView;
    this.camGalLay = camGalLay;
    this.galleryRelativeLayout = galleryRelativeLayout;
    this.imageView = imageView;
    this.optionNameGallery = optionNameGallery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the inflater does not attach.
    View root = inflater.inflate(R.layout.gallery_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camGalLay;
      // findChildViewById searches under the root, so camGalLay must be a descendant, not the
      // root.
      RelativeLayout camGalLay = ViewBindings.findChildViewById(rootView, id);
      if (camGalLay == null) {
        break missingId;
      }

      // The root layout itself serves as galleryRelativeLayout.
      RelativeLayout galleryRelativeLayout = (RelativeLayout) rootView;

      id = R.id.imageView;
      // Resolved only after the root cast above, so a root that is not a RelativeLayout throws
      // ClassCastException before this lookup runs.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.optionNameGallery;
      TextView optionNameGallery = ViewBindings.findChildViewById(rootView, id);
      if (optionNameGallery == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as galleryRelativeLayout.
      return new GalleryItemContainerBinding((RelativeLayout) rootView, camGalLay,
          galleryRelativeLayout, imageView, optionNameGallery);
    }
    // Reached only from a break, with id naming camGalLay, imageView or optionNameGallery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
