/*
 * Binds the image selection screen's layout to typed fields, so callers reach each of its
 * twenty-one public views directly. inflate inflates R.layout.activity_image_selection, attaches
 * it to the parent if asked, and hands the tree to bind. bind checks each required child in
 * declaration order and builds the binding only when all of them exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id that was not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.teldevan.ai.facedance.photo.animator.R;

/**
 * Immutable holder: all references are fixed at construction and nothing is cached beyond them.
 */
public final class ActivityImageSelectionBinding implements ViewBinding {
  /**
   * Same object as main; getRoot exposes it with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView addImgTxt;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout bannerImage;

  @NonNull
  public final LinearLayout bottom;

  /**
   * Field names follow the ids in camel case, so this comes from R.id.card_one, as faceImage comes
   * from face_image and playButton from play_button.
   */
  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout cardX;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final CardView generate;

  @NonNull
  public final TextView generateText;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout imageLay;

  @NonNull
  public final TextView imageName;

  /**
   * A view from the Lottie library, looked up like the platform widgets and typed by the
   * assignment in bind.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Set to the root itself rather than to a child found by id.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ImageView nativeAdExitGif;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView reportSi;

  /**
   * Held as a VideoView, so callers use its playback methods directly.
   */
  @NonNull
  public final VideoView selectedVideo;

  @NonNull
  public final ViewPager2 videoPager;

  private ActivityImageSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull TextView addImgTxt, @NonNull ImageView back,
      @NonNull RelativeLayout bannerImage, @NonNull LinearLayout bottom,
      @NonNull CardView cardOne, @NonNull CardView cardView, @NonNull RelativeLayout cardX,
      @NonNull ImageView faceImage, @NonNull CardView generate, @NonNull TextView generateText,
      @NonNull RelativeLayout header, @NonNull RelativeLayout imageLay,
      @NonNull TextView imageName, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull RelativeLayout main, @NonNull ImageView nativeAdExitGif,
      @NonNull ImageView playButton, @NonNull ImageView reportSi,
      @NonNull VideoView selectedVideo, @NonNull ViewPager2 videoPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.addImgTxt = addImgTxt;
    this.back = back;
    this.bannerImage = bannerImage;
    this.bottom = bottom;
    this.cardOne = cardOne;
    this.cardView = cardView;
    this.cardX = cardX;
    this.faceImage = faceImage;
    this.generate = generate;
    this.generateText = generateText;
    this.header = header;
    this.imageLay = imageLay;
    this.imageName = imageName;
    this.lottieAnimationView = lottieAnimationView;
    this.main = main;
    this.nativeAdExitGif = nativeAdExitGif;
    this.playButton = playButton;
    this.reportSi = reportSi;
    this.selectedVideo = selectedVideo;
    this.videoPager = videoPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so that attachment happens in the explicit addView below. A parent,
    // when supplied, still shapes the layout params.
    View root = inflater.inflate(R.layout.activity_image_selection, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException before any
    // lookups run.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching comes first, so a failed bind leaves the inflated root already inside parent.
    return bind(root);
  }

  /**
   * Either returns a binding with every field non-null or throws. No partial result escapes.
   */
  @NonNull
  public static ActivityImageSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching and breaks out on null, leaving id equal to the
    // failing id. For example, if bottom is missing, the break happens at the fifth check and the
    // exception names bottom, while card_one and everything after it stay unchecked.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.addImgTxt;
      TextView addImgTxt = ViewBindings.findChildViewById(rootView, id);
      if (addImgTxt == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      RelativeLayout bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.card_one;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardX;
      RelativeLayout cardX = ViewBindings.findChildViewById(rootView, id);
      if (cardX == null) {
        break missingId;
      }

      id = R.id.face_image;
      ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

      id = R.id.generate;
      CardView generate = ViewBindings.findChildViewById(rootView, id);
      if (generate == null) {
        break missingId;
      }

      id = R.id.generateText;
      TextView generateText = ViewBindings.findChildViewById(rootView, id);
      if (generateText == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageLay;
      RelativeLayout imageLay = ViewBindings.findChildViewById(rootView, id);
      if (imageLay == null) {
        break missingId;
      }

      id = R.id.imageName;
      TextView imageName = ViewBindings.findChildViewById(rootView, id);
      if (imageName == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException when the root is not a RelativeLayout. It
      // sits between the lookups, so views before it have already been verified.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.nativeAdExitGif;
      ImageView nativeAdExitGif = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdExitGif == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.reportSi;
      ImageView reportSi = ViewBindings.findChildViewById(rootView, id);
      if (reportSi == null) {
        break missingId;
      }

      id = R.id.selectedVideo;
      VideoView selectedVideo = ViewBindings.findChildViewById(rootView, id);
      if (selectedVideo == null) {
        break missingId;
      }

      id = R.id.videoPager;
      ViewPager2 videoPager = ViewBindings.findChildViewById(rootView, id);
      if (videoPager == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeeded; main and the first argument are the same
      // view.
      return new ActivityImageSelectionBinding((RelativeLayout) rootView, adContainer, addImgTxt,
          back, bannerImage, bottom, cardOne, cardView, cardX, faceImage, generate, generateText,
          header, imageLay, imageName, lottieAnimationView, main, nativeAdExitGif, playButton,
          reportSi, selectedVideo, videoPager);
    }
    // Turns the stored numeric id into its resource name so the message identifies which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
