/*
 * Binds the item_audio layout, a LinearLayout root, to seven typed children: a CardView, three
 * ImageViews, a RelativeLayout, a ProgressBar and a TextView. inflate creates the tree and passes
 * it to bind, which looks every child up by ID in a fixed order and builds the binding only when
 * all seven are found; otherwise it throws with the first missing ID. The imageView field uses the
 * same R.id.imageView constant as gallery_item_container but is resolved within this layout's own
 * tree.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class ItemAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final RelativeLayout proContent;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView tryThis;

  private ItemAudioBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageView, @NonNull ImageView playButton,
      @NonNull RelativeLayout proContent, @NonNull ProgressBar progressBar2,
      @NonNull TextView textView, @NonNull ImageView tryThis) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.playButton = playButton;
    this.proContent = proContent;
    this.progressBar2 = progressBar2;
    this.textView = textView;
    this.tryThis = tryThis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio, parent, false);
    // When attaching, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioBinding bind(@NonNull View rootView) {
    int id;
    // Seven sequential lookups; id always holds the ID of the lookup in progress, so the exception
    // below can name it.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.proContent;
      RelativeLayout proContent = ViewBindings.findChildViewById(rootView, id);
      if (proContent == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      // Generic lookup; the ProgressBar type here decides the cast, so another widget type under
      // progressBar2 throws ClassCastException.
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means none of the seven were null.
      id = R.id.tryThis;
      ImageView tryThis = ViewBindings.findChildViewById(rootView, id);
      if (tryThis == null) {
        break missingId;
      }

      return new ItemAudioBinding((LinearLayout) rootView, cardView, imageView, playButton,
          proContent, progressBar2, textView, tryThis);
    }
    // Example: if tryThis is missing, six lookups pass, id equals R.id.tryThis, and the message
    // reads Missing required view with ID: followed by its package:id/tryThis name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
