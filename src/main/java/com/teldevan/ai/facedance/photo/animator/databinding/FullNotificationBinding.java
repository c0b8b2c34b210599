/*
 * Binds the full_notification layout, a LinearLayout root with two TextViews and an ImageView, to
 * typed fields. inflate feeds its result to bind, and bind fills all three fields or throws, so a
 * binding never exists in a partly filled state.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class FullNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clickToOpen;

  @NonNull
  public final TextView disscription;

  @NonNull
  public final ImageView notifyImage;

  private FullNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView clickToOpen,
      @NonNull TextView disscription, @NonNull ImageView notifyImage) {
    this.rootView = rootView;
    this.clickToOpen = clickToOpen;
    this.disscription = disscription;
    this.notifyImage = notifyImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.full_notification, parent, false);
    // Manual attachment keeps the return value the inflated root; attachToParent true with a null
    // parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if click_to_open is missing the error names it even when the other two
      // are missing too.
      id = R.id.click_to_open;
      TextView clickToOpen = ViewBindings.findChildViewById(rootView, id);
      if (clickToOpen == null) {
        break missingId;
      }

      id = R.id.disscription;
      TextView disscription = ViewBindings.findChildViewById(rootView, id);
      if (disscription == null) {
        break missingId;
      }

      id = R.id.notify_image;
      ImageView notifyImage = ViewBindings.findChildViewById(rootView, id);
      if (notifyImage == null) {
        break missingId;
      }

      // All three lookups passed; the cast to LinearLayout throws ClassCastException if bind is
      // given a root of another type.
      return new FullNotificationBinding((LinearLayout) rootView, clickToOpen, disscription,
          notifyImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
