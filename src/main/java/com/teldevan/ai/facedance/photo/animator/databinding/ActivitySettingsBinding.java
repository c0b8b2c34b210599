/*
 * Binds the settings screen's layout. inflate builds R.layout.activity_settings and passes it to
 * bind, which checks each expected child in a fixed order and builds the instance from the
 * results. Most entries are plain views, but two differ: the one under native_loader is wrapped by
 * NativeAdLoaderBinding.bind, so the nested layout is reached through its own binding object, and
 * main is the root itself rather than a child. A missing child ends binding with a
 * NullPointerException naming that id. Otherwise every public field is set once and never changes.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Refers to the same object as main; both are assigned from the root that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adPolicy;

  @NonNull
  public final ImageView adPolicyImg;

  @NonNull
  public final ImageView backSettings;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView creationsIcon;

  @NonNull
  public final RelativeLayout creationsSettings;

  @NonNull
  public final TextView exploreAndShare;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView languageIcon;

  @NonNull
  public final RelativeLayout languageSettings;

  /**
   * Not filled by an id lookup. bind fills it by casting the root, so main and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  /**
   * Filled from R.id.native_ad; the underscored id maps to this camelCase field name.
   */
  @NonNull
  public final FrameLayout nativeAd;

  /**
   * Holds a binding rather than a view. Callers reach the nested layout's views through this
   * object, which bind builds from the view found under R.id.native_loader.
   */
  @NonNull
  public final NativeAdLoaderBinding nativeLoader;

  @NonNull
  public final ImageView privacyIcon;

  @NonNull
  public final RelativeLayout privacySettings;

  @NonNull
  public final ImageView proIcon;

  @NonNull
  public final RelativeLayout proSettings;

  @NonNull
  public final RelativeLayout rateUsSettings;

  @NonNull
  public final ImageView reportIcon;

  @NonNull
  public final RelativeLayout reportSettings;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final RelativeLayout shareSettings;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final ImageView supportIcon;

  @NonNull
  public final RelativeLayout supportSettings;

  @NonNull
  public final ImageView termsIcon;

  @NonNull
  public final RelativeLayout termsSettings;

  /**
   * Private, and takes twenty-nine arguments matching the fields in declaration order. Adding a
   * view means changing this signature, its body and the single call in bind together. Many
   * parameters share RelativeLayout or ImageView, so a swapped argument would still compile and
   * bind the wrong view.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adPolicy,
      @NonNull ImageView adPolicyImg, @NonNull ImageView backSettings,
      @NonNull CardView cardView1, @NonNull CardView cardView2, @NonNull ImageView creationsIcon,
      @NonNull RelativeLayout creationsSettings, @NonNull TextView exploreAndShare,
      @NonNull RelativeLayout header, @NonNull ImageView languageIcon,
      @NonNull RelativeLayout languageSettings, @NonNull RelativeLayout main,
      @NonNull FrameLayout nativeAd, @NonNull NativeAdLoaderBinding nativeLoader,
      @NonNull ImageView privacyIcon, @NonNull RelativeLayout privacySettings,
      @NonNull ImageView proIcon, @NonNull RelativeLayout proSettings,
      @NonNull RelativeLayout rateUsSettings, @NonNull ImageView reportIcon,
      @NonNull RelativeLayout reportSettings, @NonNull ImageView shareIcon,
      @NonNull RelativeLayout shareSettings, @NonNull ImageView starIcon,
      @NonNull ImageView supportIcon, @NonNull RelativeLayout supportSettings,
      @NonNull ImageView termsIcon, @NonNull RelativeLayout termsSettings) {
    this.rootView = rootView;
    this.adPolicy = adPolicy;
    this.adPolicyImg = adPolicyImg;
    this.backSettings = backSettings;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.creationsIcon = creationsIcon;
    this.creationsSettings = creationsSettings;
    this.exploreAndShare = exploreAndShare;
    this.header = header;
    this.languageIcon = languageIcon;
    this.languageSettings = languageSettings;
    this.main = main;
    this.nativeAd = nativeAd;
    this.nativeLoader = nativeLoader;
    this.privacyIcon = privacyIcon;
    this.privacySettings = privacySettings;
    this.proIcon = proIcon;
    this.proSettings = proSettings;
    this.rateUsSettings = rateUsSettings;
    this.reportIcon = reportIcon;
    this.reportSettings = reportSettings;
    this.shareIcon = shareIcon;
    this.shareSettings = shareSettings;
    this.starIcon = starIcon;
    this.supportIcon = supportIcon;
    this.supportSettings = supportSettings;
    this.termsIcon = termsIcon;
    this.termsSettings = termsSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and stays detached until
    // the caller adds getRoot() somewhere, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only for layout parameters, and
    // attaching is done separately before bind. When attachToParent is true, parent must be
    // non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so it can be named in the exception.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it pointing at the view that failed once control
      // breaks out. For example, if adPolicy is present but adPolicyImg is not, the exception
      // reports R.id.adPolicyImg.
      id = R.id.adPolicy;
      // findChildViewById searches the descendants of rootView, so each view may be nested at any
      // depth. A view of a different class under the same id throws ClassCastException here
      // instead of the missing-view exception.
      RelativeLayout adPolicy = ViewBindings.findChildViewById(rootView, id);
      if (adPolicy == null) {
        break missingId;
      }

      id = R.id.adPolicyImg;
      ImageView adPolicyImg = ViewBindings.findChildViewById(rootView, id);
      if (adPolicyImg == null) {
        break missingId;
      }

      id = R.id.backSettings;
      ImageView backSettings = ViewBindings.findChildViewById(rootView, id);
      if (backSettings == null) {
        break missingId;
      }

      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.creationsIcon;
      ImageView creationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (creationsIcon == null) {
        break missingId;
      }

      id = R.id.creationsSettings;
      RelativeLayout creationsSettings = ViewBindings.findChildViewById(rootView, id);
      if (creationsSettings == null) {
        break missingId;
      }

      id = R.id.exploreAndShare;
      TextView exploreAndShare = ViewBindings.findChildViewById(rootView, id);
      if (exploreAndShare == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.languageIcon;
      ImageView languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.languageSettings;
      RelativeLayout languageSettings = ViewBindings.findChildViewById(rootView, id);
      if (languageSettings == null) {
        break missingId;
      }

      // main needs no lookup and no null check because it is the root itself. id is left at
      // R.id.languageSettings, which does no harm because nothing can break out before the next
      // assignment.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.native_ad;
      FrameLayout nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.native_loader;
      // Looked up as a plain View because only the nested binding built from it is stored. A null
      // here breaks out like any other missing child.
      View nativeLoader = ViewBindings.findChildViewById(rootView, id);
      if (nativeLoader == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups. If NativeAdLoaderBinding.bind throws, that
      // exception leaves bind directly, skipping the missing-id message below and any check on
      // privacyIcon or later views.
      NativeAdLoaderBinding binding_nativeLoader = NativeAdLoaderBinding.bind(nativeLoader);

      id = R.id.privacyIcon;
      ImageView privacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyIcon == null) {
        break missingId;
      }

      id = R.id.privacySettings;
      RelativeLayout privacySettings = ViewBindings.findChildViewById(rootView, id);
      if (privacySettings == null) {
        break missingId;
      }

      id = R.id.proIcon;
      ImageView proIcon = ViewBindings.findChildViewById(rootView, id);
      if (proIcon == null) {
        break missingId;
      }

      id = R.id.proSettings;
      RelativeLayout proSettings = ViewBindings.findChildViewById(rootView, id);
      if (proSettings == null) {
        break missingId;
      }

      id = R.id.rateUsSettings;
      RelativeLayout rateUsSettings = ViewBindings.findChildViewById(rootView, id);
      if (rateUsSettings == null) {
        break missingId;
      }

      id = R.id.reportIcon;
      ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.reportSettings;
      RelativeLayout reportSettings = ViewBindings.findChildViewById(rootView, id);
      if (reportSettings == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareSettings;
      RelativeLayout shareSettings = ViewBindings.findChildViewById(rootView, id);
      if (shareSettings == null) {
        break missingId;
      }

      id = R.id.starIcon;
      ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.supportIcon;
      ImageView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.supportSettings;
      RelativeLayout supportSettings = ViewBindings.findChildViewById(rootView, id);
      if (supportSettings == null) {
        break missingId;
      }

      id = R.id.termsIcon;
      ImageView termsIcon = ViewBindings.findChildViewById(rootView, id);
      if (termsIcon == null) {
        break missingId;
      }

      id = R.id.termsSettings;
      RelativeLayout termsSettings = ViewBindings.findChildViewById(rootView, id);
      if (termsSettings == null) {
        break missingId;
      }

      // The root is cast here a second time for rootView, after main already holds the same cast.
      // A root that is not a RelativeLayout therefore fails at the earlier cast, before any lookup
      // from native_ad onward.
      return new ActivitySettingsBinding((RelativeLayout) rootView, adPolicy, adPolicyImg,
          backSettings, cardView1, cardView2, creationsIcon, creationsSettings, exploreAndShare,
          header, languageIcon, languageSettings, main, nativeAd, binding_nativeLoader, privacyIcon,
          privacySettings, proIcon, proSettings, rateUsSettings, reportIcon, reportSettings,
          shareIcon, shareSettings, starIcon, supportIcon, supportSettings, termsIcon,
          termsSettings);
    }
    // Only the first missing id is reported. For example, if reportIcon is absent but every
    // earlier view is present, id is R.id.reportIcon and the message ends in :id/reportIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
