/*
 * Wraps an inflated dialog_interstitial_dialog layout, whose root is a LinearLayout, and gives
 * typed access to that root; both inflate overloads inflate the view, optionally add it to the
 * parent, then pass it to bind, which rejects null and casts.
 */
package com.quavarex.ads.ad_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.quavarex.ads.ad_library.R;

import java.util.Objects;

public final class DialogInterstitialDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    private DialogInterstitialDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static DialogInterstitialDialogBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        return new DialogInterstitialDialogBinding((LinearLayout) rootView);
    }

    public static DialogInterstitialDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogInterstitialDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout root rather than the parent, so bind
        // always receives the LinearLayout; when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_interstitial_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
