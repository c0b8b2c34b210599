/*
 * Binds the dialog_rating layout, a LinearLayout root holding five star ImageViews and a
 * ConstraintLayout, to typed fields. Callers either inflate the layout, which then delegates to
 * bind, or call bind on an already inflated root; either way every field is filled or the call
 * throws.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fiveStar;

  @NonNull
  public final ImageView fourStar;

  @NonNull
  public final ImageView oneStar;

  @NonNull
  public final ImageView threeStar;

  @NonNull
  public final ConstraintLayout topImage;

  @NonNull
  public final ImageView twoStar;

  private DialogRatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView fiveStar,
      @NonNull ImageView fourStar, @NonNull ImageView oneStar, @NonNull ImageView threeStar,
      @NonNull ConstraintLayout topImage, @NonNull ImageView twoStar) {
    this.rootView = rootView;
    this.fiveStar = fiveStar;
    this.fourStar = fourStar;
    this.oneStar = oneStar;
    this.threeStar = threeStar;
    this.topImage = topImage;
    this.twoStar = twoStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout's own root rather than parent, which
    // is what bind needs; the caller's attach request is honoured separately.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order rather than star order: five, four, one, three, topImage, two.
    // The first null ends the block, so later views are never searched.
    missingId: {
      id = R.id.five_star;
      ImageView fiveStar = ViewBindings.findChildViewById(rootView, id);
      if (fiveStar == null) {
        break missingId;
      }

      id = R.id.four_star;
      ImageView fourStar = ViewBindings.findChildViewById(rootView, id);
      if (fourStar == null) {
        break missingId;
      }

      id = R.id.one_star;
      ImageView oneStar = ViewBindings.findChildViewById(rootView, id);
      if (oneStar == null) {
        break missingId;
      }

      id = R.id.three_star;
      ImageView threeStar = ViewBindings.findChildViewById(rootView, id);
      if (threeStar == null) {
        break missingId;
      }

      id = R.id.topImage;
      // findChildViewById is generic, so the ConstraintLayout type is taken from this declaration;
      // a view of another type under this ID fails with ClassCastException here.
      ConstraintLayout topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.two_star;
      ImageView twoStar = ViewBindings.findChildViewById(rootView, id);
      if (twoStar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; binding a root of any other type throws
      // ClassCastException instead of the missing-view error.
      return new DialogRatingBinding((LinearLayout) rootView, fiveStar, fourStar, oneStar,
          threeStar, topImage, twoStar);
    }
    // Example: if only two_star is absent, the first five lookups succeed, id ends as
    // R.id.two_star, and the message names that resource in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
