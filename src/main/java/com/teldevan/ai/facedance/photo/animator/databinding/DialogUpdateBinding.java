/*
 * Binds the dialog_update layout, a CardView root, to five typed children: an ImageView, a
 * RelativeLayout, a nested CardView and two TextViews. inflate creates the tree without attaching
 * it through the inflater and then calls bind, which looks the children up in a fixed order and
 * stops at the first one not found. The resulting object only holds references; it adds no
 * listeners and sets no content.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView offImg;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * A CardView inside the root CardView; it is distinct from rootView and found by its own ID.
   */
  @NonNull
  public final CardView update;

  @NonNull
  public final TextView updateInfo;

  @NonNull
  public final TextView version;

  private DialogUpdateBinding(@NonNull CardView rootView, @NonNull ImageView offImg,
      @NonNull RelativeLayout relativeLayout, @NonNull CardView update,
      @NonNull TextView updateInfo, @NonNull TextView version) {
    this.rootView = rootView;
    this.offImg = offImg;
    this.relativeLayout = relativeLayout;
    this.update = update;
    this.updateInfo = updateInfo;
    this.version = version;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups, in order off_img, relativeLayout, update, updateInfo, version; the first null
    // skips the rest.
    missingId: {
      id = R.id.off_img;
      ImageView offImg = ViewBindings.findChildViewById(rootView, id);
      if (offImg == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.update;
      // The declared CardView type fixes what the found view is cast to; a different widget under
      // this ID throws ClassCastException.
      CardView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.updateInfo;
      TextView updateInfo = ViewBindings.findChildViewById(rootView, id);
      if (updateInfo == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new DialogUpdateBinding((CardView) rootView, offImg, relativeLayout, update,
          updateInfo, version);
    }
    // getResourceName gives the full package:type/entry name, so the message says which layout ID
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
