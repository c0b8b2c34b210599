/*
 * Binds the views of the activity_features layout to typed fields: four ConstraintLayouts, six
 * RelativeLayouts, one LinearLayout, and the root itself as main. inflate creates the layout
 * unattached, adds it to a parent only when asked, and calls bind. bind resolves the eleven
 * children in a fixed order and throws NullPointerException naming the first id it cannot find, so
 * a binding is built only when all are present.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class ActivityFeaturesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every view field is annotated nullable, yet bind passes only non-null views into the
   * constructor.
   */
  @Nullable
  public final ConstraintLayout cont1;

  @Nullable
  public final ConstraintLayout cont2;

  @Nullable
  public final ConstraintLayout cont3;

  @Nullable
  public final ConstraintLayout cont4;

  /**
   * Refers to the root view, not to a separate child.
   */
  @Nullable
  public final RelativeLayout main;

  @Nullable
  public final RelativeLayout next;

  @Nullable
  public final RelativeLayout option1;

  @Nullable
  public final RelativeLayout option2;

  @Nullable
  public final RelativeLayout option3;

  @Nullable
  public final RelativeLayout option4;

  @Nullable
  public final LinearLayout options;

  /**
   * Bound from the layout id toolbar_age; the field name is its camel-case form.
   */
  @Nullable
  public final RelativeLayout toolbarAge;

  private ActivityFeaturesBinding(@NonNull RelativeLayout rootView,
      @Nullable ConstraintLayout cont1, @Nullable ConstraintLayout cont2,
      @Nullable ConstraintLayout cont3, @Nullable ConstraintLayout cont4,
      @Nullable RelativeLayout main, @Nullable RelativeLayout next,
      @Nullable RelativeLayout option1, @Nullable RelativeLayout option2,
      @Nullable RelativeLayout option3, @Nullable RelativeLayout option4,
      @Nullable LinearLayout options, @Nullable RelativeLayout toolbarAge) {
    this.rootView = rootView;
    this.cont1 = cont1;
    this.cont2 = cont2;
    this.cont3 = cont3;
    this.cont4 = cont4;
    this.main = main;
    this.next = next;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.options = options;
    this.toolbarAge = toolbarAge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root so bind can search it;
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeaturesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is cont1 to cont4, next, option1 to option4, options, toolbar_age; when option2
    // is missing, option3 onward are never searched and the message names option2.
    missingId: {
      id = R.id.cont1;
      ConstraintLayout cont1 = ViewBindings.findChildViewById(rootView, id);
      if (cont1 == null) {
        break missingId;
      }

      id = R.id.cont2;
      ConstraintLayout cont2 = ViewBindings.findChildViewById(rootView, id);
      if (cont2 == null) {
        break missingId;
      }

      id = R.id.cont3;
      ConstraintLayout cont3 = ViewBindings.findChildViewById(rootView, id);
      if (cont3 == null) {
        break missingId;
      }

      id = R.id.cont4;
      ConstraintLayout cont4 = ViewBindings.findChildViewById(rootView, id);
      if (cont4 == null) {
        break missingId;
      }

      // main is taken from the root between cont4 and next; the cast requires the layout root to
      // be a RelativeLayout and never reaches the missing-id path.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.next;
      RelativeLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.option1;
      RelativeLayout option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      RelativeLayout option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      RelativeLayout option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option4;
      RelativeLayout option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.options;
      LinearLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      // The lookup uses the snake-case id, so renaming it in the layout changes the id reported on
      // failure.
      id = R.id.toolbar_age;
      RelativeLayout toolbarAge = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAge == null) {
        break missingId;
      }

      return new ActivityFeaturesBinding((RelativeLayout) rootView, cont1, cont2, cont3, cont4,
          main, next, option1, option2, option3, option4, options, toolbarAge);
    }
    // id holds the last id tried, and getResourceName turns it into a package-qualified name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
