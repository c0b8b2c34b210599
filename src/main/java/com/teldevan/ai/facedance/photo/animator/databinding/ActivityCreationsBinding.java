/*
 * Binds the views of the activity_creations layout to typed fields. inflate builds the layout
 * without attaching it, adds it to the parent only when asked, and hands the root to bind. bind
 * looks up each required child by id and throws NullPointerException naming the first one it
 * cannot find.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class ActivityCreationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared nullable, but bind, the only caller of the private constructor, never passes a null
   * view.
   */
  @Nullable
  public final ImageView backCreations;

  @Nullable
  public final RelativeLayout header;

  @Nullable
  public final RecyclerView mRecyclerView2;

  /**
   * main is the root view itself, not a looked-up child.
   */
  @Nullable
  public final RelativeLayout main;

  private ActivityCreationsBinding(@NonNull RelativeLayout rootView,
      @Nullable ImageView backCreations, @Nullable RelativeLayout header,
      @Nullable RecyclerView mRecyclerView2, @Nullable RelativeLayout main) {
    this.rootView = rootView;
    this.backCreations = backCreations;
    this.header = header;
    this.mRecyclerView2 = mRecyclerView2;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view separately lets the parent supply
    // layout params while bind still receives the layout root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_creations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id last tried, so breaking out of this block lets the message below name
    // exactly the missing view; if header is absent, id is R.id.header and mRecyclerView2 is never
    // looked up.
    missingId: {
      id = R.id.backCreations;
      ImageView backCreations = ViewBindings.findChildViewById(rootView, id);
      if (backCreations == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mRecyclerView2;
      RecyclerView mRecyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      return new ActivityCreationsBinding((RelativeLayout) rootView, backCreations, header,
          mRecyclerView2, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
