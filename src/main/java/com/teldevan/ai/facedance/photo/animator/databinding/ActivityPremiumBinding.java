/*
 * Holds typed references to the views of the activity_premium layout, so callers reach them
 * without repeated id lookups. The inflate overloads build the view tree from
 * R.layout.activity_premium and pass its root to bind. bind can also be called directly on a tree
 * the caller inflated. bind finds every required child by id and only then calls the private
 * constructor, so either every field holds a non-null view or bind throws. The layout's root must
 * be a RelativeLayout, and that root also serves as the main field.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

/**
 * All view fields are final and set once, so a binding stays tied to the one view tree it was
 * bound to; inflating again yields a new instance with new views.
 */
public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout belowDetails;

  @NonNull
  public final TextView cancelTxt;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CardView continueCard;

  @NonNull
  public final TextView continueSubcription;

  @NonNull
  public final TextView fea1;

  @NonNull
  public final TextView fea2;

  /**
   * The same object as the root, because bind assigns it from rootView instead of searching the
   * children.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RadioButton monthRB;

  @NonNull
  public final TextView monthly;

  @NonNull
  public final RelativeLayout monthlyLay;

  @NonNull
  public final TextView perMonth;

  @NonNull
  public final TextView perWeek;

  @NonNull
  public final TextView perYear;

  @NonNull
  public final TextView ppolicy;

  @NonNull
  public final RelativeLayout premiumMonthSelLay;

  @NonNull
  public final RelativeLayout premiumWeeklySelLay;

  @NonNull
  public final RelativeLayout premiumYearlySelLay;

  @NonNull
  public final TextView proRestore;

  @NonNull
  public final ConstraintLayout resultImage;

  @NonNull
  public final RelativeLayout selection;

  @NonNull
  public final LinearLayout subSelection;

  @NonNull
  public final TextView terms;

  @NonNull
  public final VideoView videoView;

  /**
   * yearLy and yearly differ only in letter case but come from two distinct ids, R.id.yearLy and
   * R.id.yearly, so they are two separate views.
   */
  @NonNull
  public final TextView yearLy;

  @NonNull
  public final TextView yearly;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * argument order here must match the call in bind, so adding a view means changing both places
   * together.
   */
  private ActivityPremiumBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout belowDetails, @NonNull TextView cancelTxt, @NonNull CardView cardView,
      @NonNull ImageView close, @NonNull CardView continueCard,
      @NonNull TextView continueSubcription, @NonNull TextView fea1, @NonNull TextView fea2,
      @NonNull RelativeLayout main, @NonNull RadioButton monthRB, @NonNull TextView monthly,
      @NonNull RelativeLayout monthlyLay, @NonNull TextView perMonth, @NonNull TextView perWeek,
      @NonNull TextView perYear, @NonNull TextView ppolicy,
      @NonNull RelativeLayout premiumMonthSelLay,
      @NonNull RelativeLayout premiumWeeklySelLay,
      @NonNull RelativeLayout premiumYearlySelLay, @NonNull TextView proRestore,
      @NonNull ConstraintLayout resultImage, @NonNull RelativeLayout selection,
      @NonNull LinearLayout subSelection, @NonNull TextView terms, @NonNull VideoView videoView,
      @NonNull TextView yearLy, @NonNull TextView yearly) {
    this.rootView = rootView;
    this.belowDetails = belowDetails;
    this.cancelTxt = cancelTxt;
    this.cardView = cardView;
    this.close = close;
    this.continueCard = continueCard;
    this.continueSubcription = continueSubcription;
    this.fea1 = fea1;
    this.fea2 = fea2;
    this.main = main;
    this.monthRB = monthRB;
    this.monthly = monthly;
    this.monthlyLay = monthlyLay;
    this.perMonth = perMonth;
    this.perWeek = perWeek;
    this.perYear = perYear;
    this.ppolicy = ppolicy;
    this.premiumMonthSelLay = premiumMonthSelLay;
    this.premiumWeeklySelLay = premiumWeeklySelLay;
    this.premiumYearlySelLay = premiumYearlySelLay;
    this.proRestore = proRestore;
    this.resultImage = resultImage;
    this.selection = selection;
    this.subSelection = subSelection;
    this.terms = terms;
    this.videoView = videoView;
    this.yearLy = yearLy;
    this.yearly = yearly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes from the XML have no container to build
   * LayoutParams from, so they are dropped; use the three-argument form when the view goes into a
   * container.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false for attaching lets the inflater build LayoutParams of the
    // parent's type, while this method decides whether to add the view.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException. The
    // view is added before bind runs, so if bind then throws, the view stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out to the throw below with id still set to the id that failed;
    // reaching the return means every lookup succeeded. Lookups run in field order, so if several
    // views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.below_details;
      // findChildViewById searches the root's descendants, not the root itself. The result type is
      // inferred from the variable, so a view with this id but another class throws
      // ClassCastException here instead of giving null.
      LinearLayout belowDetails = ViewBindings.findChildViewById(rootView, id);
      if (belowDetails == null) {
        break missingId;
      }

      id = R.id.cancel_txt;
      TextView cancelTxt = ViewBindings.findChildViewById(rootView, id);
      if (cancelTxt == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.continue_card;
      CardView continueCard = ViewBindings.findChildViewById(rootView, id);
      if (continueCard == null) {
        break missingId;
      }

      id = R.id.continue_subcription;
      TextView continueSubcription = ViewBindings.findChildViewById(rootView, id);
      if (continueSubcription == null) {
        break missingId;
      }

      id = R.id.fea1;
      TextView fea1 = ViewBindings.findChildViewById(rootView, id);
      if (fea1 == null) {
        break missingId;
      }

      id = R.id.fea2;
      TextView fea2 = ViewBindings.findChildViewById(rootView, id);
      if (fea2 == null) {
        break missingId;
      }

      // No lookup and no change to id; the cast throws ClassCastException if the layout's root is
      // not a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.monthRB;
      RadioButton monthRB = ViewBindings.findChildViewById(rootView, id);
      if (monthRB == null) {
        break missingId;
      }

      id = R.id.monthly;
      TextView monthly = ViewBindings.findChildViewById(rootView, id);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.monthlyLay;
      RelativeLayout monthlyLay = ViewBindings.findChildViewById(rootView, id);
      if (monthlyLay == null) {
        break missingId;
      }

      id = R.id.perMonth;
      TextView perMonth = ViewBindings.findChildViewById(rootView, id);
      if (perMonth == null) {
        break missingId;
      }

      id = R.id.perWeek;
      TextView perWeek = ViewBindings.findChildViewById(rootView, id);
      if (perWeek == null) {
        break missingId;
      }

      id = R.id.perYear;
      TextView perYear = ViewBindings.findChildViewById(rootView, id);
      if (perYear == null) {
        break missingId;
      }

      id = R.id.ppolicy;
      TextView ppolicy = ViewBindings.findChildViewById(rootView, id);
      if (ppolicy == null) {
        break missingId;
      }

      id = R.id.premium_month_sel_lay;
      RelativeLayout premiumMonthSelLay = ViewBindings.findChildViewById(rootView, id);
      if (premiumMonthSelLay == null) {
        break missingId;
      }

      id = R.id.premium_weekly_sel_lay;
      RelativeLayout premiumWeeklySelLay = ViewBindings.findChildViewById(rootView, id);
      if (premiumWeeklySelLay == null) {
        break missingId;
      }

      id = R.id.premium_yearly_sel_lay;
      RelativeLayout premiumYearlySelLay = ViewBindings.findChildViewById(rootView, id);
      if (premiumYearlySelLay == null) {
        break missingId;
      }

      id = R.id.pro_restore;
      TextView proRestore = ViewBindings.findChildViewById(rootView, id);
      if (proRestore == null) {
        break missingId;
      }

      id = R.id.resultImage;
      ConstraintLayout resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.selection;
      RelativeLayout selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.subSelection;
      LinearLayout subSelection = ViewBindings.findChildViewById(rootView, id);
      if (subSelection == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.yearLy;
      TextView yearLy = ViewBindings.findChildViewById(rootView, id);
      if (yearLy == null) {
        break missingId;
      }

      id = R.id.yearly;
      TextView yearly = ViewBindings.findChildViewById(rootView, id);
      if (yearly == null) {
        break missingId;
      }

      return new ActivityPremiumBinding((RelativeLayout) rootView, belowDetails, cancelTxt,
          cardView, close, continueCard, continueSubcription, fea1, fea2, main, monthRB, monthly,
          monthlyLay, perMonth, perWeek, perYear, ppolicy, premiumMonthSelLay,
          premiumWeeklySelLay, premiumYearlySelLay, proRestore, resultImage, selection,
          subSelection, terms, videoView, yearLy, yearly);
    }
    // getResourceName turns the numeric id into a name of the form package:id/close, for example
    // when the close lookup failed. It throws Resources.NotFoundException for an id these
    // resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block; a layout that lacks one of these ids fails here at
    // bind time instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
