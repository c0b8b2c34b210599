/*
 * Binds the activity_result layout. It holds a RelativeLayout root plus nineteen typed child
 * views: several ImageViews, two CardViews, two LinearLayouts, two TextViews, a VideoView and a
 * LottieAnimationView. inflate creates the tree and hands it to bind, which checks the ids one
 * after another in a fixed order. bind either builds the binding with all of them or stops at the
 * first absent id and throws an exception carrying that id's resource name. The root doubles as
 * the public field main, and every field is final, so the views an instance refers to are fixed
 * once bind returns.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.teldevan.ai.facedance.photo.animator.R;

public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backResult;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout inappropriateLay;

  @NonNull
  public final ImageView inappropriateLayImage;

  @NonNull
  public final TextView inappropriateLayText;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView report;

  @NonNull
  public final VideoView resultVideo;

  @NonNull
  public final ImageView save;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final ImageView shareSave;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final CardView tryAnother;

  @NonNull
  public final ImageView whatsapp;

  /**
   * Private, so bind is the only caller and passes views it has already null-checked. Many
   * parameters share the type ImageView, so the argument order in bind must match this list
   * exactly: swapping two of them would still compile but attach fields to the wrong views.
   */
  private ActivityResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backResult,
      @NonNull CardView cardView, @NonNull ImageView facebook, @NonNull RelativeLayout header,
      @NonNull LinearLayout inappropriateLay, @NonNull ImageView inappropriateLayImage,
      @NonNull TextView inappropriateLayText, @NonNull ImageView instagram,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull RelativeLayout main,
      @NonNull ImageView playButton, @NonNull ImageView report, @NonNull VideoView resultVideo,
      @NonNull ImageView save, @NonNull LinearLayout shareLayout, @NonNull ImageView shareSave,
      @NonNull TextView shareText, @NonNull CardView tryAnother, @NonNull ImageView whatsapp) {
    this.rootView = rootView;
    this.backResult = backResult;
    this.cardView = cardView;
    this.facebook = facebook;
    this.header = header;
    this.inappropriateLay = inappropriateLay;
    this.inappropriateLayImage = inappropriateLayImage;
    this.inappropriateLayText = inappropriateLayText;
    this.instagram = instagram;
    this.lottieAnimationView = lottieAnimationView;
    this.main = main;
    this.playButton = playButton;
    this.report = report;
    this.resultVideo = resultVideo;
    this.save = save;
    this.shareLayout = shareLayout;
    this.shareSave = shareSave;
    this.shareText = shareText;
    this.tryAnother = tryAnother;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters because attach is passed as false here; the
    // later addView does the attaching when asked. bind then resolves the children either way.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that was being searched. If only whatsapp were absent, the eighteen earlier
    // lookups would succeed, id would be R.id.whatsapp at the break, and the message would name
    // it.
    missingId: {
      id = R.id.backResult;
      ImageView backResult = ViewBindings.findChildViewById(rootView, id);
      if (backResult == null) {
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

      id = R.id.inappropriateLay;
      LinearLayout inappropriateLay = ViewBindings.findChildViewById(rootView, id);
      if (inappropriateLay == null) {
        break missingId;
      }

      // Found from the root, not from inappropriateLay. findChildViewById walks the root's
      // children in order and returns the first match, so the lookup does not depend on where in
      // the tree the view sits.
      id = R.id.inappropriateLayImage;
      ImageView inappropriateLayImage = ViewBindings.findChildViewById(rootView, id);
      if (inappropriateLayImage == null) {
        break missingId;
      }

      id = R.id.inappropriateLayText;
      TextView inappropriateLayText = ViewBindings.findChildViewById(rootView, id);
      if (inappropriateLayText == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // No lookup is needed because main is the root itself; the cast throws ClassCastException
      // when the layout's root element is not a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      // The id is play_button while the field is playButton; renaming either side means updating
      // this lookup.
      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.resultVideo;
      VideoView resultVideo = ViewBindings.findChildViewById(rootView, id);
      if (resultVideo == null) {
        break missingId;
      }

      id = R.id.save;
      ImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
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

      id = R.id.tryAnother;
      CardView tryAnother = ViewBindings.findChildViewById(rootView, id);
      if (tryAnother == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      ImageView whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      // rootView is cast a second time for the root parameter, giving the same instance that was
      // stored as main.
      return new ActivityResultBinding((RelativeLayout) rootView, backResult, cardView, facebook,
          header, inappropriateLay, inappropriateLayImage, inappropriateLayText, instagram,
          lottieAnimationView, main, playButton, report, resultVideo, save, shareLayout, shareSave,
          shareText, tryAnother, whatsapp);
    }
    // Reached only through a break; getResourceName gives the package:id/entry form of the missing
    // id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
