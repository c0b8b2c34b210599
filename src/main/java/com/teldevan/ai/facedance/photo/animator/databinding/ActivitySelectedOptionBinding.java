/*
 * Binds the activity_selected_option layout. The root is a RelativeLayout holding a back
 * ImageView, a ViewPager2, a TextView, a RecyclerView and two further RelativeLayouts. inflate
 * builds the tree and defers to bind, which checks each required id in a fixed order. bind returns
 * a complete binding only when all of them are found; otherwise it throws with the first missing
 * id's name. The root is both the private value returned by getRoot and the public field main.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.teldevan.ai.facedance.photo.animator.R;

public final class ActivitySelectedOptionBinding implements ViewBinding {
  /**
   * Same instance as main; bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backOption;

  @NonNull
  public final ViewPager2 bannerViewPager;

  @NonNull
  public final TextView featureName;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView optionRecyclerView;

  @NonNull
  public final RelativeLayout selectBanner;

  /**
   * Private, so every instance comes from bind with all six child views already confirmed
   * non-null.
   */
  private ActivitySelectedOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backOption, @NonNull ViewPager2 bannerViewPager,
      @NonNull TextView featureName, @NonNull RelativeLayout header, @NonNull RelativeLayout main,
      @NonNull RecyclerView optionRecyclerView, @NonNull RelativeLayout selectBanner) {
    this.rootView = rootView;
    this.backOption = backOption;
    this.bannerViewPager = bannerViewPager;
    this.featureName = featureName;
    this.header = header;
    this.main = main;
    this.optionRecyclerView = optionRecyclerView;
    this.selectBanner = selectBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectedOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectedOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters since attach is false here; addView performs
    // the attach when requested, then bind looks up the children.
    View root = inflater.inflate(R.layout.activity_selected_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectedOptionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the break leaves the failing id behind. With
    // backOption, bannerViewPager and featureName present but header absent, the error names
    // header, and optionRecyclerView and selectBanner are never searched for.
    missingId: {
      id = R.id.backOption;
      ImageView backOption = ViewBindings.findChildViewById(rootView, id);
      if (backOption == null) {
        break missingId;
      }

      id = R.id.bannerViewPager;
      ViewPager2 bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.featureName;
      TextView featureName = ViewBindings.findChildViewById(rootView, id);
      if (featureName == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is taken as main without a lookup; a root that is not a RelativeLayout fails here
      // with ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.optionRecyclerView;
      RecyclerView optionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectBanner;
      RelativeLayout selectBanner = ViewBindings.findChildViewById(rootView, id);
      if (selectBanner == null) {
        break missingId;
      }

      // The cast root is passed again as the root argument, so getRoot and main return the same
      // view.
      return new ActivitySelectedOptionBinding((RelativeLayout) rootView, backOption, bannerViewPager,
          featureName, header, main, optionRecyclerView, selectBanner);
    }
    // Only reached via a break; getResourceName produces the package:id/entry form used in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
