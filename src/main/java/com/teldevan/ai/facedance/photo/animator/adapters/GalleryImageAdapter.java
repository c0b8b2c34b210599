/*
 * Shows gallery image URI strings as a three-column grid of square thumbnails and, when one is
 * tapped, hands it to the crop screen. The hosting activity passes the list and a feature tag.
 * onBindViewHolder loads each thumbnail with Glide and wires a tap to userSelectedGalleryImage.
 * That method stores the URI in the CommonMethods singleton, starts Crop with the URI as an extra,
 * and finishes the hosting activity. setImageUris swaps in a new list and redraws every row.
 */
package com.teldevan.ai.facedance.photo.animator.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.activities.Crop;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.PhotoData;

import java.util.List;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.GalleryImageViewHolder> {

    /**
     * Read by the view holder to size each cell, so it must be set through the four-argument
     * constructor before any holder is created; the no-argument constructor leaves it null.
     */
    public Context mContext;
    /**
     * Selects what a tap does: an empty string and "tut" each open Crop, and "tut" also adds a
     * "feature" extra; any other value makes a tap do nothing.
     */
    String fromFeature;
    private List<String> imageUris;
    private Activity mActivity;
    private PhotoData photoData;

    public GalleryImageAdapter() {
        // Default constructor
    }


    public GalleryImageAdapter(Activity activity, Context context, List<String> imageUris, String fromFeature) {
        this.mActivity = activity;
        this.imageUris = imageUris;
        this.mContext = context; // Initialize mContext
        this.fromFeature = fromFeature;
        photoData = new PhotoData(context);
    }

    @NonNull
    @Override
    public GalleryImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_container, parent, false);
        return new GalleryImageViewHolder(view);
    }

    // Method to handle user selection of a gallery image
    private void userSelectedGalleryImage(int position) {
        Intent intent = new Intent(mContext, Crop.class);
        Uri uri = Uri.parse(imageUris.get(position));

        if (uri != null) {
            // Both accepted branches send the same DATA, PERSON and from extras. The
            // read-permission flag passes URI read access on to Crop. Finishing mActivity after
            // starting Crop takes the picker out of the back stack.
            if (fromFeature.equals("")) {
                CommonMethods.getInstance().setGalleryUri(uri);

                intent.putExtra("DATA", uri.toString());
                intent.putExtra("PERSON", "GAL");
                intent.putExtra("from", "gallery");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                mContext.startActivity(intent);
                mActivity.finish();
            } else if (fromFeature.equals("tut")) {
                CommonMethods.getInstance().setGalleryUri(uri);

                intent.putExtra("DATA", uri.toString());
                intent.putExtra("PERSON", "GAL");
                intent.putExtra("from", "gallery");
                intent.putExtra("feature", "tut");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                mContext.startActivity(intent);
                mActivity.finish();
            }
        } else {
            // Reached only when Uri.parse returns null; in that case nothing is started.
            Log.d("mContext", "userSelectedGalleryImage: null");
        }
    }


    @Override
    public void onBindViewHolder(@NonNull GalleryImageAdapter.GalleryImageViewHolder holder, int position) {
        holder.imageView.setVisibility(View.VISIBLE);
        // Guards against a position outside the current list, which setImageUris may have replaced
        // since the row was laid out.
        if (position >= 0 && position < imageUris.size()) {
            Uri imageUri = Uri.parse(imageUris.get(position));
            if (imageUri != null) {
                Glide.with(holder.imageView.getContext()).load(imageUri).into(holder.imageView);
            } else {
                Log.d("GalleryImageAdapter", "Invalid imageUri at position " + position);
            }

            // The listener captures the position at bind time, so a tap opens whatever URI sat at
            // that index when the row was last bound.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userSelectedGalleryImage(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as left by the no-argument constructor, counts as zero rows.
        if (imageUris != null) {
            return imageUris.size();
        }
        return 0;
    }

    // Method to set updated list of image URIs and notify adapter of data change
    public void setImageUris(List<String> imageUris) {
        // notifyDataSetChanged rebinds every visible row, because the adapter is not told which
        // entries changed.
        this.imageUris = imageUris;
        notifyDataSetChanged();
    }

    /**
     * Declared non-static so it can read the adapter's mContext to get the screen width.
     */
    public class GalleryImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout galleryRelativeLayout;

        int columnWidth;

        public GalleryImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            galleryRelativeLayout = itemView.findViewById(R.id.galleryRelativeLayout);

            // Calculate column width dynamically based on display metrics and number of columns
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int columnCount = 3;

            // Integer division: a 1080-pixel-wide screen gives 360-pixel cells, and a 1081-pixel
            // screen also gives 360, dropping the leftover pixel.
            columnWidth = screenWidth / columnCount;

            // Set layout parameters for the item view
            ViewGroup.LayoutParams params = galleryRelativeLayout.getLayoutParams();

            // Set item size to be a square
            int itemSize = columnWidth;

            // Set item size
            params.width = itemSize;
            // Width and height take the same value, so each cell is square.
            params.height = itemSize;
            galleryRelativeLayout.setLayoutParams(params);
        }
    }
}
