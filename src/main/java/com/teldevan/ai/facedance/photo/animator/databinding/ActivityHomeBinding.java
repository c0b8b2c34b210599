/*
 * Gives typed access to the views of the home screen layout, so callers don't look each one up by
 * id. The inflate overloads inflate R.layout.activity_home and pass the tree to bind. bind can
 * also be called directly on a tree that is already inflated. bind resolves every required child
 * in a fixed order and calls the private constructor only after all fifteen public view fields are
 * found. If any view is absent, construction stops with a NullPointerException that names the
 * first missing id.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.teldevan.ai.facedance.photo.animator.R;

/**
 * Every field is final and set once by the constructor, and the binding holds no other state, so
 * an instance stays tied to the one view tree it was bound to.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object stored in main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cards;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView homeRecyclerView;

  /**
   * Not found by id: bind fills it with the root view itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout proHome;

  @NonNull
  public final ImageView proIcon;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final LinearLayout videoSwap;

  @NonNull
  public final ImageView videoView1;

  @NonNull
  public final ImageView videoView2;

  @NonNull
  public final ImageView videoView3;

  @NonNull
  public final ImageView videoView4;

  @NonNull
  public final ImageView videoView5;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cards,
      @NonNull RelativeLayout header, @NonNull TextView headerText,
      @NonNull RecyclerView homeRecyclerView, @NonNull RelativeLayout main,
      @NonNull RelativeLayout proHome, @NonNull ImageView proIcon, @NonNull ImageView settings,
      @NonNull LinearLayout videoSwap, @NonNull ImageView videoView1, @NonNull ImageView videoView2,
      @NonNull ImageView videoView3, @NonNull ImageView videoView4, @NonNull ImageView videoView5,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cards = cards;
    this.header = header;
    this.headerText = headerText;
    this.homeRecyclerView = homeRecyclerView;
    this.main = main;
    this.proHome = proHome;
    this.proIcon = proIcon;
    this.settings = settings;
    this.videoSwap = videoSwap;
    this.videoView1 = videoView1;
    this.videoView2 = videoView2;
    this.videoView3 = videoView3;
    this.videoView4 = videoView4;
    this.videoView5 = videoView5;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps attachment under this method's control, while a non-null parent is
    // still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, the root is already in
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Fails fast: a layout that lacks any listed view throws instead of returning a partly filled
   * binding.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if headerText is absent, the block breaks there and the message names headerText;
    // the views after it are never checked.
    missingId: {
      id = R.id.cards;
      LinearLayout cards = ViewBindings.findChildViewById(rootView, id);
      if (cards == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.homeRecyclerView;
      RecyclerView homeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerView == null) {
        break missingId;
      }

      // Casting rather than searching means a root that is not a RelativeLayout throws
      // ClassCastException here, before the remaining lookups run.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.proHome;
      RelativeLayout proHome = ViewBindings.findChildViewById(rootView, id);
      if (proHome == null) {
        break missingId;
      }

      id = R.id.proIcon;
      ImageView proIcon = ViewBindings.findChildViewById(rootView, id);
      if (proIcon == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.videoSwap;
      LinearLayout videoSwap = ViewBindings.findChildViewById(rootView, id);
      if (videoSwap == null) {
        break missingId;
      }

      id = R.id.videoView1;
      ImageView videoView1 = ViewBindings.findChildViewById(rootView, id);
      if (videoView1 == null) {
        break missingId;
      }

      id = R.id.videoView2;
      ImageView videoView2 = ViewBindings.findChildViewById(rootView, id);
      if (videoView2 == null) {
        break missingId;
      }

      id = R.id.videoView3;
      ImageView videoView3 = ViewBindings.findChildViewById(rootView, id);
      if (videoView3 == null) {
        break missingId;
      }

      id = R.id.videoView4;
      ImageView videoView4 = ViewBindings.findChildViewById(rootView, id);
      if (videoView4 == null) {
        break missingId;
      }

      id = R.id.videoView5;
      ImageView videoView5 = ViewBindings.findChildViewById(rootView, id);
      if (videoView5 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ActivityHomeBinding((RelativeLayout) rootView, cards, header, headerText,
          homeRecyclerView, main, proHome, proIcon, settings, videoSwap, videoView1, videoView2,
          videoView3, videoView4, videoView5, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
