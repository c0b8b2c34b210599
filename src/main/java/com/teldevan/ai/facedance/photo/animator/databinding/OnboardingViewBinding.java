/*
 * Gives typed references to the views of the onboarding screen, whose root is a MotionLayout. The
 * inflate overloads inflate the onboarding_view layout and pass the result to bind. bind looks up
 * nine ids in a fixed order and builds the binding only if all of them are present; otherwise it
 * throws with the resource name of the first missing id. The root is exposed twice, through
 * getRoot and through the public onboardingRoot field, and both refer to the same object.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.teldevan.ai.facedance.photo.animator.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class OnboardingViewBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final TextView nextBtn1;

  @NonNull
  public final CardView nextCard;

  /**
   * The same object as rootView; it comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final MotionLayout onboardingRoot;

  @NonNull
  public final WormDotsIndicator pageIndicator;

  @NonNull
  public final WormDotsIndicator pageIndicator1;

  @NonNull
  public final ConstraintLayout realtiveLayout;

  @NonNull
  public final MaterialButton skipBtn;

  @NonNull
  public final ViewPager2 slider;

  private OnboardingViewBinding(@NonNull MotionLayout rootView, @NonNull Guideline guideline,
      @NonNull TextView nextBtn, @NonNull TextView nextBtn1, @NonNull CardView nextCard,
      @NonNull MotionLayout onboardingRoot, @NonNull WormDotsIndicator pageIndicator,
      @NonNull WormDotsIndicator pageIndicator1, @NonNull ConstraintLayout realtiveLayout,
      @NonNull MaterialButton skipBtn, @NonNull ViewPager2 slider) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.nextBtn = nextBtn;
    this.nextBtn1 = nextBtn1;
    this.nextCard = nextCard;
    this.onboardingRoot = onboardingRoot;
    this.pageIndicator = pageIndicator;
    this.pageIndicator1 = pageIndicator1;
    this.realtiveLayout = realtiveLayout;
    this.skipBtn = skipBtn;
    this.slider = slider;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so parent only supplies
    // layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // id is set before each lookup so that a break leaves it naming the missing view; for example,
    // if guideline and nextBtn are found but nextBtn_1 is not, the message names nextBtn_1 and
    // nextCard onward are never looked up.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.nextBtn_1;
      TextView nextBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn1 == null) {
        break missingId;
      }

      id = R.id.nextCard;
      CardView nextCard = ViewBindings.findChildViewById(rootView, id);
      if (nextCard == null) {
        break missingId;
      }

      // No id is assigned or searched for this field because it is the root itself. The cast runs
      // after the first four lookups, so a root that is not a MotionLayout fails here with
      // ClassCastException once those four succeed, even if later ids are missing.
      MotionLayout onboardingRoot = (MotionLayout) rootView;

      id = R.id.page_indicator;
      WormDotsIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.page_indicator_1;
      WormDotsIndicator pageIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator1 == null) {
        break missingId;
      }

      id = R.id.realtiveLayout;
      ConstraintLayout realtiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (realtiveLayout == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      MaterialButton skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.slider;
      ViewPager2 slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // rootView is cast again here; the result is the same object already held in onboardingRoot.
      return new OnboardingViewBinding((MotionLayout) rootView, guideline, nextBtn, nextBtn1,
          nextCard, onboardingRoot, pageIndicator, pageIndicator1, realtiveLayout, skipBtn, slider);
    }
    // Converts the stored numeric id into its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
