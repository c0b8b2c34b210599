/*
 * Binds the views of the activity_explore layout to typed fields. inflate creates the layout
 * unattached, adds it to a parent only on request, and passes the root to bind. bind resolves four
 * required children by id, takes the root itself as main, and throws NullPointerException with the
 * first missing id's resource name.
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

import com.teldevan.ai.facedance.photo.animator.R;

public final class ActivityExploreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nullable by annotation only; bind supplies a non-null view for every field.
   */
  @Nullable
  public final ImageView backExplore;

  @Nullable
  public final TextView categoryTitle;

  @Nullable
  public final RelativeLayout header;

  @Nullable
  public final RelativeLayout main;

  @Nullable
  public final RecyclerView recyclerView;

  private ActivityExploreBinding(@NonNull RelativeLayout rootView,
      @Nullable ImageView backExplore, @Nullable TextView categoryTitle,
      @Nullable RelativeLayout header, @Nullable RelativeLayout main,
      @Nullable RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backExplore = backExplore;
    this.categoryTitle = categoryTitle;
    this.header = header;
    this.main = main;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the returned view; attachToParent true
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExploreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first lookup that returns null breaks out with id still set to that view's id, which the
    // error below reports.
    missingId: {
      id = R.id.backExplore;
      ImageView backExplore = ViewBindings.findChildViewById(rootView, id);
      if (backExplore == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // main is taken from the root between the header and recyclerView lookups; it can never
      // trigger the missing-id path, and id still holds R.id.header until recyclerView is tried.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityExploreBinding((RelativeLayout) rootView, backExplore, categoryTitle,
          header, main, recyclerView);
    }
    // getResourceName gives the package-qualified form, such as <package>:id/recyclerView, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
