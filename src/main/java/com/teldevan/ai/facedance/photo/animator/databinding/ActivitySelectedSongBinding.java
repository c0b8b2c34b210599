/*
 * Binds the selected-song screen's layout to typed references. inflate builds
 * R.layout.activity_selected_song and hands the root to bind. bind looks up sixteen child views by
 * id and passes them, with the root, to the private constructor. Because the instance only holds
 * final references, bind is where the layout is checked, and it fails with a NullPointerException
 * naming the first id it cannot find. getRoot returns the same RelativeLayout that bind was given.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivitySelectedSongBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the very view bind received, cast to RelativeLayout, not a
   * copy of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RelativeLayout addImageLay;

  @NonNull
  public final ImageView backSong;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final CardView card;

  @NonNull
  public final CardView generate2;

  @NonNull
  public final TextView generateText2;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView imgTxt;

  @NonNull
  public final RelativeLayout lipSyncBanner;

  @NonNull
  public final ImageView loadingBannerAd;

  @NonNull
  public final ImageView playSong;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView selectedSong;

  @NonNull
  public final ImageView userImg;

  /**
   * Private, so instances come only from bind, after every reference has been checked non-null.
   * The constructor itself does no checks and only stores its arguments. Many parameters share a
   * type, so arguments passed in the wrong position would still compile and silently bind the
   * wrong widget.
   */
  private ActivitySelectedSongBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull RelativeLayout addImageLay,
      @NonNull ImageView backSong, @NonNull LinearLayout bottom, @NonNull CardView card,
      @NonNull CardView generate2, @NonNull TextView generateText2, @NonNull ImageView gif,
      @NonNull RelativeLayout header, @NonNull TextView imgTxt,
      @NonNull RelativeLayout lipSyncBanner, @NonNull ImageView loadingBannerAd,
      @NonNull ImageView playSong, @NonNull ProgressBar progressBar2,
      @NonNull TextView selectedSong, @NonNull ImageView userImg) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.addImageLay = addImageLay;
    this.backSong = backSong;
    this.bottom = bottom;
    this.card = card;
    this.generate2 = generate2;
    this.generateText2 = generateText2;
    this.gif = gif;
    this.header = header;
    this.imgTxt = imgTxt;
    this.lipSyncBanner = lipSyncBanner;
    this.loadingBannerAd = loadingBannerAd;
    this.playSong = playSong;
    this.progressBar2 = progressBar2;
    this.selectedSong = selectedSong;
    this.userImg = userImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectedSongBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and stays detached. The
    // caller must place getRoot() somewhere itself, for example by passing it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectedSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only to build layout parameters.
    // Attaching happens separately below, so the root reaches bind either way. When attachToParent
    // is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_selected_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectedSongBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so it can be named in the exception.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed. For
      // example, if adContainer is found but addImageLay is not, id equals R.id.addImageLay when
      // control reaches the exception.
      id = R.id.adContainer;
      // findChildViewById searches the descendants of rootView, so these views may sit at any
      // depth. A view of a different class under this id raises ClassCastException during
      // assignment rather than the missing-view exception.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.addImageLay;
      RelativeLayout addImageLay = ViewBindings.findChildViewById(rootView, id);
      if (addImageLay == null) {
        break missingId;
      }

      id = R.id.backSong;
      ImageView backSong = ViewBindings.findChildViewById(rootView, id);
      if (backSong == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.generate2;
      CardView generate2 = ViewBindings.findChildViewById(rootView, id);
      if (generate2 == null) {
        break missingId;
      }

      id = R.id.generateText2;
      TextView generateText2 = ViewBindings.findChildViewById(rootView, id);
      if (generateText2 == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgTxt;
      TextView imgTxt = ViewBindings.findChildViewById(rootView, id);
      if (imgTxt == null) {
        break missingId;
      }

      id = R.id.lipSyncBanner;
      RelativeLayout lipSyncBanner = ViewBindings.findChildViewById(rootView, id);
      if (lipSyncBanner == null) {
        break missingId;
      }

      id = R.id.loadingBannerAd;
      ImageView loadingBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (loadingBannerAd == null) {
        break missingId;
      }

      id = R.id.playSong;
      ImageView playSong = ViewBindings.findChildViewById(rootView, id);
      if (playSong == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.selectedSong;
      TextView selectedSong = ViewBindings.findChildViewById(rootView, id);
      if (selectedSong == null) {
        break missingId;
      }

      id = R.id.userImg;
      ImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind requires a RelativeLayout root. Any other
      // root type throws ClassCastException even when every child was found.
      return new ActivitySelectedSongBinding((RelativeLayout) rootView, adContainer, addImageLay,
          backSong, bottom, card, generate2, generateText2, gif, header, imgTxt, lipSyncBanner,
          loadingBannerAd, playSong, progressBar2, selectedSong, userImg);
    }
    // Only the first missing view is reported, since the lookups stop at the first break.
    // getResourceName turns the numeric id into a name of the form package:id/entry; a missing
    // gif, for instance, yields a message ending in :id/gif.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
