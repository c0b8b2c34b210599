/*
 * Shows stickers as cards with a localized name, a pro badge and a thumbnail, and opens the
 * Sticker screen when one is tapped. Binding resolves the name by device language with an English
 * fallback. It then shows a loading GIF whose URL is read from a raw JSON file, and loads the
 * item's image through Glide, hiding the Lottie loader once that load finishes or fails. A tap on
 * a pro item by a non-premium user opens PremiumCat instead. Otherwise the sticker URL and name
 * are stored in the CommonMethods singleton, and the Sticker activity is started with an intent
 * that carries no extras.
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
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.StickerItem;
import com.teldevan.ai.facedance.photo.animator.sticker.Sticker;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    private List<StickerItem> stickers;
    private Context context;

    public StickerAdapter(Context context, List<StickerItem> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    /**
     * Returns the "gifUrl" string from the JSON object in the given raw resource. If reading or
     * parsing fails, it prints the exception and returns null.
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
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
        return new StickerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        StickerItem item = stickers.get(position);

        // Get the current language
        String languageCode = Locale.getDefault().getLanguage(); // Get the current app locale

        // Fetch the current language name from the Map
        String currentLanguageName = item.getLocalizedNames().get(languageCode);

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // Read again from the raw resource on each bind and used below as the loading GIF's model.
        String loadingUrl = getGifFromRaw(context, R.raw.loading_videos);
        // Fallback to English if the current language is not available
        if (currentLanguageName == null) {
            currentLanguageName = item.getLocalizedNames().get("en"); // Fallback to English
        }
        holder.textView.setText(currentLanguageName); // Set the localized name
        // Each branch sets the badge explicitly so a recycled holder never keeps a previous item's
        // visibility. The badge is visible only for a pro item when CommonMethods exists and the
        // user is not premium.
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

        // This GIF request and the image request below both target holder.imageView.
        Glide.with(context)
                .asGif()
                .load(loadingUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.imageView);

        // DATA caching keeps the fetched source bytes on disk for later loads of the same URL.
        Glide.with(context)
                .load(item.getUrl())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false from either callback leaves Glide's normal handling of
                        // the target in place; this callback only hides the loader.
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

        // A final copy lets the lambda capture the name resolved at this bind.
        final String stickerName = currentLanguageName;
        // Set OnClickListener for item
        holder.itemView.setOnClickListener(view -> {
            // Premium status is checked again at tap time. The "stickerRecylerView" extra tells
            // PremiumCat which list opened it, and return skips storing the sticker.
            if(item.isPro()){
               if (CommonMethods.getInstance() != null) {
                boolean isPremium = CommonMethods.getInstance().isPremiumUser();
               if (!isPremium) {
                // Launch PremiumCat activity if the user is not premium
                Intent premiumIntent = new Intent(context, PremiumCat.class);
                premiumIntent.putExtra("enablePremiumFlowAndChoofseAction", "stickerRecylerView"); // Set extra
               context.startActivity(premiumIntent); // Start activity
                       return; // Exit the method, don't proceed
                }
               }
           }

            // Both values are stored before the activity starts, so anything that reads them from
            // CommonMethods once Sticker opens sees this item.
            CommonMethods.getInstance().setStickerUrl(item.getUrl());
            CommonMethods.getInstance().setStickerName(stickerName);

            Intent intent = new Intent(context, Sticker.class);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView pro;
        TextView textView;
        LottieAnimationView loading;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            pro = itemView.findViewById(R.id.pro);
            textView = itemView.findViewById(R.id.textView);
            loading = itemView.findViewById(R.id.loading);
        }
    }
}
