/*
 * Binds the views of the activity_crop layout, including the cropper library's CropImageView, to
 * typed fields. inflate builds the layout unattached, adds it to the parent only when asked, and
 * passes the root to bind. bind looks up five required children in order and throws
 * NullPointerException naming the first one that is absent.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.teldevan.ai.facedance.photo.animator.R;

public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Marked nullable, yet bind only constructs the binding after every lookup returned a view.
   */
  @Nullable
  public final ImageView backCrop;

  @Nullable
  public final LinearLayout crop;

  @Nullable
  public final CropImageView cropImageView;

  @Nullable
  public final TextView crpTxt;

  @Nullable
  public final RelativeLayout header;

  /**
   * Same object as rootView, exposed under the layout root's name.
   */
  @Nullable
  public final RelativeLayout main;

  private ActivityCropBinding(@NonNull RelativeLayout rootView, @Nullable ImageView backCrop,
      @Nullable LinearLayout crop, @Nullable CropImageView cropImageView, @Nullable TextView crpTxt,
      @Nullable RelativeLayout header, @Nullable RelativeLayout main) {
    this.rootView = rootView;
    this.backCrop = backCrop;
    this.crop = crop;
    this.cropImageView = cropImageView;
    this.crpTxt = crpTxt;
    this.header = header;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; attachToParent true
    // then adds it manually and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order backCrop, crop, cropImageView, crpTxt, header; the first null stops
    // the rest, so with cropImageView missing, crpTxt and header are never checked and the message
    // names cropImageView.
    missingId: {
      id = R.id.backCrop;
      ImageView backCrop = ViewBindings.findChildViewById(rootView, id);
      if (backCrop == null) {
        break missingId;
      }

      id = R.id.crop;
      LinearLayout crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      // The generic lookup returns whatever type the assignment expects, so a view with this id
      // that is not a CropImageView fails with ClassCastException, not the missing-id path.
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.crpTxt;
      TextView crpTxt = ViewBindings.findChildViewById(rootView, id);
      if (crpTxt == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      RelativeLayout main = (RelativeLayout) rootView;

      return new ActivityCropBinding((RelativeLayout) rootView, backCrop, crop, cropImageView,
          crpTxt, header, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
