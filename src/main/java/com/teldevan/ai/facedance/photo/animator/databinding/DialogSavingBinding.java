/*
 * Binds the dialog_saving layout, a CardView root holding an ad FrameLayout, an included loader
 * layout and a TextView, to typed fields. bind resolves the children in order; the included loader
 * is found as a plain View and wrapped in its own NativeAdLoaderBinding, so its inner views are
 * reached through nativeLoader rather than through this class. A missing child ends binding with
 * an exception naming its ID.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class DialogSavingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout nativeAdSave;

  /**
   * A nested binding built from the view found under R.id.native_loader, not the view itself.
   */
  @NonNull
  public final NativeAdLoaderBinding nativeLoader;

  @NonNull
  public final TextView removeADPermanantly;

  private DialogSavingBinding(@NonNull CardView rootView, @NonNull FrameLayout nativeAdSave,
      @NonNull NativeAdLoaderBinding nativeLoader, @NonNull TextView removeADPermanantly) {
    this.rootView = rootView;
    this.nativeAdSave = nativeAdSave;
    this.nativeLoader = nativeLoader;
    this.removeADPermanantly = removeADPermanantly;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSavingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_saving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSavingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.native_ad_save;
      FrameLayout nativeAdSave = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSave == null) {
        break missingId;
      }

      id = R.id.native_loader;
      // Typed as View because it is only handed on to NativeAdLoaderBinding.bind.
      View nativeLoader = ViewBindings.findChildViewById(rootView, id);
      if (nativeLoader == null) {
        break missingId;
      }
      // Runs before removeADPermanantly is looked up, so anything this call throws surfaces ahead
      // of a missing-view error for that later ID.
      NativeAdLoaderBinding binding_nativeLoader = NativeAdLoaderBinding.bind(nativeLoader);

      id = R.id.removeADPermanantly;
      TextView removeADPermanantly = ViewBindings.findChildViewById(rootView, id);
      if (removeADPermanantly == null) {
        break missingId;
      }

      return new DialogSavingBinding((CardView) rootView, nativeAdSave, binding_nativeLoader,
          removeADPermanantly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The ID reported is whichever of the three lookups failed first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
