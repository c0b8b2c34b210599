/*
 * Binds the unified_ad native ad layout, whose root is a NativeAdView, to typed fields for ten of
 * its child views. The inflate overloads inflate the layout detached, optionally add it to the
 * parent, then call bind. bind looks up each child by ID in a fixed order and either builds the
 * binding or throws, naming the first ID it could not find.
 */
package com.quavarex.ads.ad_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.quavarex.ads.ad_library.R;

/**
 * Instances exist only through bind, so every public view field is non-null once a binding is
 * returned.
 */
public final class UnifiedAdBinding implements ViewBinding {
    private final NativeAdView rootView;

    public final ImageView adAppIcon;

    public final TextView adBody;

    public final MaterialButton adCallToAction;

    public final TextView adHeadline;

    public final MediaView adMedia;

    public final TextView adPrice;

    public final RatingBar adStars;

    public final TextView adStore;

    public final ConstraintLayout constTop;

    public final TextView txtAds;

    private UnifiedAdBinding(NativeAdView rootView, ImageView adAppIcon, TextView adBody,
            MaterialButton adCallToAction, TextView adHeadline, MediaView adMedia,
            TextView adPrice, RatingBar adStars, TextView adStore, ConstraintLayout constTop,
            TextView txtAds) {
        this.rootView = rootView;
        this.adAppIcon = adAppIcon;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adMedia = adMedia;
        this.adPrice = adPrice;
        this.adStars = adStars;
        this.adStore = adStore;
        this.constTop = constTop;
        this.txtAds = txtAds;
    }

    @Override
    public NativeAdView getRoot() {
        return rootView;
    }

    public static UnifiedAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UnifiedAdBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the layout's params resolve against it; attaching happens
        // on the next lines, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.unified_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Callers that supply their own view get the same checks as inflate, because inflate ends here
     * too.
     */
    public static UnifiedAdBinding bind(View rootView) {

        int id;
        // The labeled block lets any failed lookup jump straight to the error path while id still
        // holds the ID that failed; falling out of the block only happens through a break.
        missingId: {
            id = R.id.ad_app_icon;
            // findChildViewById searches the views below the root, and returns null when nothing
            // matches or the ID belongs to a view of another type setup.
            ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (adAppIcon == null) {
                break missingId;
            }

            id = R.id.ad_body;
            TextView adBody = ViewBindings.findChildViewById(rootView, id);
            if (adBody == null) {
                break missingId;
            }

            id = R.id.ad_call_to_action;
            MaterialButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (adCallToAction == null) {
                break missingId;
            }

            id = R.id.ad_headline;
            TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
            if (adHeadline == null) {
                break missingId;
            }

            id = R.id.ad_media;
            MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
            if (adMedia == null) {
                break missingId;
            }

            id = R.id.ad_price;
            TextView adPrice = ViewBindings.findChildViewById(rootView, id);
            if (adPrice == null) {
                break missingId;
            }

            id = R.id.ad_stars;
            RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
            if (adStars == null) {
                break missingId;
            }

            id = R.id.ad_store;
            TextView adStore = ViewBindings.findChildViewById(rootView, id);
            if (adStore == null) {
                break missingId;
            }

            id = R.id.constTop;
            ConstraintLayout constTop = ViewBindings.findChildViewById(rootView, id);
            if (constTop == null) {
                break missingId;
            }

            id = R.id.txtAds;
            TextView txtAds = ViewBindings.findChildViewById(rootView, id);
            if (txtAds == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the given view is not a NativeAdView,
            // even when all ten children were found.
            return new UnifiedAdBinding((NativeAdView) rootView, adAppIcon, adBody, adCallToAction,
                    adHeadline, adMedia, adPrice, adStars, adStore, constTop, txtAds);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
        // ad_price gives a message ending in id/ad_price.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
