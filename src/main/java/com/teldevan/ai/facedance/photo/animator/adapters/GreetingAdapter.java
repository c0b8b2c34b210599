/*
 * Lists greeting videos as cards with a localized title, a pro badge and a thumbnail, and sends a
 * tap either to the premium screen or to ImageSelection. onBindViewHolder picks the title from the
 * item's name map by device language, falling back to English. It then shows a loading GIF whose
 * URL getGifFromRaw reads from a raw JSON resource, loads the item's own image with Glide, and
 * hides the Lottie loader once that load ends either way. A tap on a free item, or on a pro item
 * for a premium user, copies the URLs, user types and name maps of the whole list into the
 * VideoDataManager singleton and into the intent, together with the tapped index.
 */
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
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.StickerItem;
import com.teldevan.ai.facedance.photo.animator.methods.VideoDataManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GreetingAdapter extends RecyclerView.Adapter<GreetingAdapter.GreetingViewHolder> {

    private List<StickerItem> stickers;
    private Context context;

    public GreetingAdapter(Context context, List<StickerItem> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    /**
     * Reads the raw resource into a byte buffer, decodes it as UTF-8, parses it as a JSON object
     * and returns its "gifUrl" string. An IO failure, malformed JSON or a missing key is printed
     * and yields null.
     */
    public String getGifFromRaw(Context context, int rawResourceId) {
        try {
            // Open the JSON file from the raw folder
            InputStream inputStream = context.getResources().openRawResource(rawResourceId);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            // Convert the byte array to a JSON string
            String jsonString = new String(buffer, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(jsonString);

            // Extract the "gifUrl" value and return it
            return jsonObject.getString("gifUrl");

        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public GreetingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_greeting, parent, false);
        return new GreetingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GreetingViewHolder holder, int position) {
        StickerItem item = stickers.get(position);

        // Get the current language
        String languageCode = Locale.getDefault().getLanguage(); // Get the current app locale

        // Fetch the current language name from the Map
        String currentLanguageName = item.getLocalizedNames().get(languageCode);

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // Read again from the raw resource on each bind.
        String loadingUrl = getGifFromRaw(context, R.raw.loading_videos);
        // Fallback to English if the current language is not available
        if (currentLanguageName == null) {
            currentLanguageName = item.getLocalizedNames().get("en"); // Fallback to English
        }
        holder.textView.setText(currentLanguageName); // Set the localized name
        // Every branch sets the badge explicitly, because a recycled holder would otherwise keep
        // the visibility left by the item it showed before. The badge is shown only for a pro
        // item, when CommonMethods exists and the user is not premium.
        if(item.isPro()){
            if(CommonMethods.getInstance() != null) {
                boolean isPremium = CommonMethods.getInstance().isPremiumUser();
                if(isPremium){
                    holder.pro.setVisibility(View.GONE);
                } else {
                    holder.pro.setVisibility(View.VISIBLE);
                }
            } else {
                holder.pro.setVisibility(View.GONE);
            }
        } else {
            holder.pro.setVisibility(View.GONE);
        }
        // The loading GIF goes into the same ImageView that the item's image request below
        // targets.
        Glide.with(context)
                .asGif()
                .load(loadingUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.imageView);

        // DATA caching keeps the downloaded source bytes on disk, so loading the same URL again
        // reads them from disk instead of the network.
        Glide.with(context)
                .load(item.getUrl())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to apply the image, or its error
                        // handling, to the target; this callback only hides the Lottie loader.
                        holder.loading.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.loading.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.imageView);

        // Copied into a final local so the lambda captures the name resolved at bind time.
        final String videoName = currentLanguageName;
        // Set OnClickListener for item
        holder.itemView.setOnClickListener(view -> {
            // Premium status is read again at tap time, so the check uses its current value. When
            // CommonMethods is missing, the tap falls through and opens ImageSelection.
            if(item.isPro()){
                if(CommonMethods.getInstance() != null) {
                boolean isPremium = CommonMethods.getInstance().isPremiumUser();
                if (!isPremium) {
                    // Launch PremiumCat activity if the user is not premium
                    Intent premiumIntent = new Intent(context, PremiumCat.class);
                    // The extra's value tags this list as the source that opened the premium flow.
                    premiumIntent.putExtra("enablePremiumFlowAndChoofseAction", "greetingRecylerView"); // Set extra
                    context.startActivity(premiumIntent); // Start activity
                    return; // Exit the method, don't proceed to ImageSelection
                    }
                }
            }

            // VideoDataManager receives the tapped URL, the full URL list and the tapped index.
            // For example, tapping the third card stores position 2, and urlList.get(2) is that
            // card's URL.
            VideoDataManager.getInstance().setVideoUrl(item.getUrl());

            // Pass the list of video URLs to VideoDataManager
            ArrayList<String> urlList = new ArrayList<>();
            for (StickerItem stickerItem : stickers) {
                urlList.add(stickerItem.getUrl());
            }
            VideoDataManager.getInstance().setVideoList(urlList);
            VideoDataManager.getInstance().setCurrentPosition(position);
            VideoDataManager.getInstance().setVideoName(videoName);

            Intent intent = new Intent(context, ImageSelection.class);

            ArrayList<String> videoUrls = new ArrayList<>();
            ArrayList<String> userTypes = new ArrayList<>();
            ArrayList<Map<String, String>> videoNames = new ArrayList<>(); // Updated to handle Map<String, String>

            // Index i in each of the three lists describes the same sticker item, so the receiver
            // can read them side by side using CURRENT_POSITION.
            for (StickerItem stickerItem : stickers) {
                videoUrls.add(stickerItem.getUrl());
                userTypes.add(stickerItem.getUserType());
                videoNames.add(stickerItem.getLocalizedNames()); // Add the name map for localization
            }

            // Pass both URL list and the user type list to the detail activity
            VideoDataManager.getInstance().setUrlLists(videoUrls);
            VideoDataManager.getInstance().setUserTypeList(userTypes);

            intent.putStringArrayListExtra("IMAGE_URLS", videoUrls);
            intent.putStringArrayListExtra("USER_TYPES", userTypes);
            // The list of name maps goes through the Serializable overload of putExtra, since
            // ArrayList is Serializable.
            intent.putExtra("IMAGE_NAMES", videoNames);

            intent.putExtra("CURRENT_POSITION", position);

            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public static class GreetingViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView pro;
        TextView textView;
        LottieAnimationView loading;

        public GreetingViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            pro = itemView.findViewById(R.id.pro);
            textView = itemView.findViewById(R.id.textView);
            loading = itemView.findViewById(R.id.loading);
        }
    }
}
