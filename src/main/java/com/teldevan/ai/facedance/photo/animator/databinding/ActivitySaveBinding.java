/*
 * Binds the activity_save layout. It exposes sixteen child views plus one nested binding,
 * nativeLoader, built from an included view through NativeAdLoaderBinding.bind. inflate creates
 * the tree and passes it to bind, which resolves each id in a fixed order and aborts with the
 * first missing id's resource name. The RelativeLayout root is returned by getRoot and also
 * published as main. All fields are final and assigned once in the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class ActivitySaveBinding implements ViewBinding {
  /**
   * Shares its object with main; both are assigned from the same cast rootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backSave;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView home;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final FrameLayout nativeAdSave;

  @NonNull
  public final RelativeLayout nativeLayout;

  /**
   * A nested binding rather than a plain view: bind finds the view with id native_loader and wraps
   * it, so callers reach that sub-layout's children through this object.
   */
  @NonNull
  public final NativeAdLoaderBinding nativeLoader;

  @NonNull
  public final VideoView saveVideo;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final ImageView shareSave;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final ImageView whatsapp;

  /**
   * Private, so only bind creates instances, after confirming that every view exists. ImageView
   * appears for several parameters in a row, so the argument order in bind has to follow this list
   * exactly.
   */
  private ActivitySaveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backSave,
      @NonNull ConstraintLayout card, @NonNull CardView cardView, @NonNull ImageView facebook,
      @NonNull RelativeLayout header, @NonNull ImageView home, @NonNull ImageView instagram,
      @NonNull RelativeLayout main, @NonNull FrameLayout nativeAdSave,
      @NonNull RelativeLayout nativeLayout, @NonNull NativeAdLoaderBinding nativeLoader,
      @NonNull VideoView saveVideo, @NonNull LinearLayout shareLayout, @NonNull ImageView shareSave,
      @NonNull TextView shareText, @NonNull ImageView whatsapp) {
    this.rootView = rootView;
    this.backSave = backSave;
    this.card = card;
    this.cardView = cardView;
    this.facebook = facebook;
    this.header = header;
    this.home = home;
    this.instagram = instagram;
    this.main = main;
    this.nativeAdSave = nativeAdSave;
    this.nativeLayout = nativeLayout;
    this.nativeLoader = nativeLoader;
    this.saveVideo = saveVideo;
    this.shareLayout = shareLayout;
    this.shareSave = shareSave;
    this.shareText = shareText;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach passed as false, the parent only shapes the layout parameters; the explicit
    // addView attaches the root when requested, and bind runs afterwards.
    View root = inflater.inflate(R.layout.activity_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it naming the absent view. For example,
    // if backSave through nativeAdSave exist but native_layout does not, id stays
    // R.id.native_layout and the later lookups are skipped.
    missingId: {
      id = R.id.backSave;
      ImageView backSave = ViewBindings.findChildViewById(rootView, id);
      if (backSave == null) {
        break missingId;
      }

      // card is a ConstraintLayout and cardView a CardView; they are separate ids and each must be
      // present.
      id = R.id.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      // The root is used directly as main; the cast fails with ClassCastException when the layout
      // root is not a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.nativeAdSave;
      FrameLayout nativeAdSave = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSave == null) {
        break missingId;
      }

      id = R.id.native_layout;
      RelativeLayout nativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeLayout == null) {
        break missingId;
      }

      id = R.id.native_loader;
      // Fetched as a plain View, since only its presence is checked here before it is handed to
      // the nested binding.
      View nativeLoader = ViewBindings.findChildViewById(rootView, id);
      if (nativeLoader == null) {
        break missingId;
      }
      // Anything NativeAdLoaderBinding.bind throws is not caught here and leaves this method
      // directly, bypassing the missing-id message below.
      NativeAdLoaderBinding binding_nativeLoader = NativeAdLoaderBinding.bind(nativeLoader);

      id = R.id.saveVideo;
      VideoView saveVideo = ViewBindings.findChildViewById(rootView, id);
      if (saveVideo == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.shareSave;
      ImageView shareSave = ViewBindings.findChildViewById(rootView, id);
      if (shareSave == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      ImageView whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      return new ActivitySaveBinding((RelativeLayout) rootView, backSave, card, cardView, facebook,
          header, home, instagram, main, nativeAdSave, nativeLayout, binding_nativeLoader,
          saveVideo, shareLayout, shareSave, shareText, whatsapp);
    }
    // Reached only through a break; the id is converted to its package:id/entry resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
