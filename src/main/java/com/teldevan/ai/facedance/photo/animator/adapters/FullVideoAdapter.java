package com.teldevan.ai.facedance.photo.animator.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.activities.ImageSelection;
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat;
import com.teldevan.ai.facedance.photo.animator.data.UrlItem;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.VideoDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Grid adapter for video templates; each tap either opens the premium screen for locked "pro"
 * items or hands the whole list to ImageSelection with the tapped position.
 */
public class FullVideoAdapter extends RecyclerView.Adapter<FullVideoAdapter.ViewHolder> {

    private List<UrlItem> imageUrls;
    private Context context;

    public FullVideoAdapter(Context context, List<UrlItem> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_full_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reads the item twice by position; the list must not change between bind and click, since
        // the click handler also indexes by this bound position.
        final String url = imageUrls.get(position).getUrl(); // Get the image URL
        UrlItem imageUrlItem = imageUrls.get(position); // Get the current item

        // DATA caches only the original downloaded bytes, so resized variants are decoded again
        // rather than stored.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // Check if the user type is "pro" and the user is not a premium user
        if ("pro".equalsIgnoreCase(imageUrlItem.getUserType())) {
            // When the CommonMethods singleton is absent the pro badge stays hidden, so the item
            // looks unlocked until it exists.
            if (CommonMethods.getInstance() != null) {
                boolean isPremium = CommonMethods.getInstance().isPremiumUser();
                if (!isPremium) {
                    holder.premium.setVisibility(View.VISIBLE); // Show premium icon
                } else {
                    holder.premium.setVisibility(View.GONE); // Hide premium icon
                }
            } else {
                holder.premium.setVisibility(View.GONE);
            }
        } else {
            holder.premium.setVisibility(View.GONE); // Hide premium icon for non-pro items
        }

        // Translation code starts here
        String itemName = null;
        // Name lookup tries the device language first, then "en", then a fixed placeholder text; a
        // null or empty map skips straight to a placeholder.
        Map<String, String> nameMap = imageUrlItem.getNameMap(); // Get the Map<String, String> from the UrlItem

        // Safely handle potential null nameMap
        if (nameMap != null && !nameMap.isEmpty()) {
            // Get the device's current locale
            Locale currentLocale = context.getResources().getConfiguration().locale;
            // getLanguage gives only the language part, so regional variants such as en-GB and
            // en-US share one key.
            String languageCode = currentLocale.getLanguage();

            // Retrieve the name based on the locale
            itemName = nameMap.get(languageCode); // Get name based on locale

            // Fallback to default name if the locale isn't available
            if (itemName == null) {
                itemName = nameMap.get("en"); // Assuming "en" is the default key
            }

            // Set the item name or a fallback message
            if (itemName != null) {
                holder.itemName.setText(itemName);
            } else {
                holder.itemName.setText("Unnamed - No Name Found");
            }
        } else {
            // Fallback if nameMap is null or empty
            holder.itemName.setText("Unnamed - Empty NameMap");
        }
        // Translation code ends here

        Glide.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks hide the Lottie loader; returning false lets Glide still
                        // set the image or error drawable on the target.
                        holder.lottieAnimationView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.lottieAnimationView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.imageView);

        // May be null when neither the locale nor "en" name exists, while the label shows a
        // placeholder instead; the null is what reaches VideoDataManager.
        final String videoName = itemName;
        holder.fullCardView.setOnClickListener(view -> {
            // Check if the user type is "pro" and the user is not a premium user
            if ("pro".equalsIgnoreCase(imageUrlItem.getUserType())) {
                // Same gate as the badge: with no CommonMethods instance the click falls through
                // and opens ImageSelection even for pro items.
                if (CommonMethods.getInstance() != null) {
                    boolean isPremium = CommonMethods.getInstance().isPremiumUser();
                    if (!isPremium) {
                        // Launch PremiumCat activity if the user is not premium
                        Intent premiumIntent = new Intent(context, PremiumCat.class);
                        // The extra value tells PremiumCat which list launched it; the key string
                        // must match exactly what PremiumCat reads.
                        premiumIntent.putExtra("enablePremiumFlowAndChoofseAction", "fullVideoAdap"); // Set extra
                        context.startActivity(premiumIntent); // Start activity
                        return; // Exit the method, don't proceed to ImageSelection
                    }
                }
            }

            // VideoDataManager is filled before the activity starts so ImageSelection can read it
            // as well as the intent extras.
            VideoDataManager.getInstance().setVideoUrl(url);

            // Pass the list of image URLs and their corresponding user types to VideoDataManager
            ArrayList<String> urlList = new ArrayList<>();
            ArrayList<String> userTypeList = new ArrayList<>();
            for (UrlItem item : imageUrls) {
                urlList.add(item.getUrl());
                userTypeList.add(item.getUserType());
            }
            VideoDataManager.getInstance().setVideoList(urlList);
            // Position is the bind-time position captured in the lambda, not the holder's current
            // adapter position.
            VideoDataManager.getInstance().setCurrentPosition(position);
            VideoDataManager.getInstance().setVideoName(videoName); // Pass the localized name based on language

            Intent intent = new Intent(context, ImageSelection.class);

            // Shadows the field of the same name; the loop below uses this.imageUrls to read the
            // adapter's list.
            ArrayList<String> imageUrls = new ArrayList<>();
            ArrayList<String> userTypes = new ArrayList<>();
            ArrayList<Map<String, String>> imageNames = new ArrayList<>(); // Updated to handle Map<String, String>

            for (UrlItem item : this.imageUrls) {
                imageUrls.add(item.getUrl());
                userTypes.add(item.getUserType());
                imageNames.add(item.getNameMap()); // Add the name map for localization
            }

            // Pass both URL list and the user type list to the detail activity
            VideoDataManager.getInstance().setUrlLists(imageUrls);
            VideoDataManager.getInstance().setUserTypeList(userTypes);

            intent.putStringArrayListExtra("IMAGE_URLS", imageUrls);
            intent.putStringArrayListExtra("USER_TYPES", userTypes);
            // The list of maps goes in as a Serializable extra, so each name map must itself be
            // serializable or the launch fails.
            intent.putExtra("IMAGE_NAMES", imageNames);
            intent.putExtra("CURRENT_POSITION", position);

            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView premium;
        CardView fullCardView;
        LottieAnimationView lottieAnimationView;
        TextView itemName;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            premium = itemView.findViewById(R.id.premium2);
            fullCardView = itemView.findViewById(R.id.fullCardView);
            lottieAnimationView = itemView.findViewById(R.id.lottieAnimationView);
            itemName = itemView.findViewById(R.id.itemName);
        }
    }
}
