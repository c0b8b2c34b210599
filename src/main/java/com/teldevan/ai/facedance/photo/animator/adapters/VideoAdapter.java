/*
 * Binds a list of UrlItem entries to cards that each show a thumbnail, a localized name and a
 * premium badge, and launches the next screen when a card is tapped. On each bind, a loading GIF
 * address is read from a raw JSON resource and loaded into the thumbnail view. The item's own URL
 * is then requested as a bitmap into that same view, so the bitmap replaces the GIF when it
 * arrives. On tap, a pro item for a non-premium user opens PremiumCat. Otherwise the list's URLs,
 * user types and name maps are stored in the VideoDataManager singleton and also sent as intent
 * extras to ImageSelection, together with the tapped position.
 */
package com.teldevan.ai.facedance.photo.animator.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.activities.ImageSelection;
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat;
import com.teldevan.ai.facedance.photo.animator.data.UrlItem;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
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

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * The constructor stores this reference as given, and the positions passed to onBindViewHolder
     * index straight into it.
     */
    private List<UrlItem> videoList;
    private Context context;

    public VideoAdapter(Context context, List<UrlItem> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    /**
     * Reads the whole raw resource into memory, parses it as JSON and returns its "gifUrl" string.
     * On a read or parse failure it prints the stack trace and returns null, and onBindViewHolder
     * passes that null on to Glide as the model.
     */
    public String getGifFromRaw(Context context, int gifResId) {
        try {
            InputStream inputStream = context.getResources().openRawResource(gifResId);
            // Read InputStream into a byte array
            byte[] buffer = new byte[inputStream.available()];
            // The buffer is sized from available(), and a single read call is made to fill it.
            inputStream.read(buffer);
            inputStream.close();

            String jsonString = new String(buffer, StandardCharsets.UTF_8);

            // Parse JSON to get 'gifUrl'
            JSONObject jsonObject = new JSONObject(jsonString);
            // getString throws JSONException when the key is absent, which falls into the catch
            // and yields null.
            return jsonObject.getString("gifUrl");

        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String videoUrl = videoList.get(position).getUrl();
        UrlItem item = videoList.get(position);
        // Runs on every bind, so the raw resource is reopened and parsed each time a row comes
        // into view.
        String gifUrl = getGifFromRaw(context, R.raw.loading_videos);
        Locale locale;
        String clickName;

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // The badge shows only for a "pro" item (case-insensitive) when CommonMethods has an
        // instance and that user is not premium; if getInstance() returns null, the badge is
        // hidden.
        if ("pro".equalsIgnoreCase(item.getUserType()) && CommonMethods.getInstance() != null && !CommonMethods.getInstance().isPremiumUser()) {
            holder.premium.setVisibility(View.VISIBLE);
        } else {
            holder.premium.setVisibility(View.GONE);
        }

        // A null or empty map leaves clickName null, and that null is later stored as the video
        // name on tap.
        if (item.getNameMap() == null || item.getNameMap().isEmpty()) {
            clickName = null;
            holder.name.setText("Unnamed - Empty NameMap");
        } else {
            // Takes the language code of the resources' locale, e.g. "hi". If the map has no "hi"
            // entry, the "en" entry is used instead; if that is missing too, the placeholder text
            // is shown and clickName stays null.
            locale = context.getResources().getConfiguration().locale;
            String currentLang = locale.getLanguage(); // e.g., "en", "hi"
            // Safe name fetch with fallback
            clickName = item.getNameMap().get(currentLang);

            if (clickName == null) {
                clickName = item.getNameMap().get("en");
            }

            if (clickName != null) {
                holder.name.setText(clickName);
            } else {
                holder.name.setText("Unnamed - No Name Found");
            }
        }

        // Load the loading GIF first using Glide
        Glide.with(context)
                .asGif()
                .load(gifUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.videoThumbnail);

        // Load the video thumbnail into the same view, replacing the GIF
        Glide.with(context)
                .asBitmap()
                .load(videoUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Bitmap>() {
                    // Both callbacks hide the Lottie overlay and return false, which lets Glide
                    // carry on with its default handling for failure and success.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        holder.lottieAnimationView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        holder.lottieAnimationView.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.videoThumbnail);

        // Copied into an effectively final local so the click lambda can capture it.
        String finalClickName = clickName;
        // Click listener for navigation
        holder.cardView.setOnClickListener(v -> {

            // Same test as the badge, but evaluated at tap time, so a user who became premium
            // after this row was bound goes straight through.
            if ("pro".equalsIgnoreCase(item.getUserType()) && CommonMethods.getInstance() != null && !CommonMethods.getInstance().isPremiumUser()) {
                Intent intent = new Intent(context, PremiumCat.class);
                intent.putExtra("enablePremiumFlowAndChoofseAction", "videoAdap");
                context.startActivity(intent);
                return;
            }
            // videoUrl and position are captured at bind time rather than read from the holder at
            // click time.
            VideoDataManager.getInstance().setVideoUrl(videoUrl);
            // Built from the same getUrl values as imageUrls below, one entry per item in list
            // order, so the tapped position indexes the same item in both lists.
            ArrayList<String> urls = new ArrayList<>();
            for (UrlItem urlItem : videoList) {
                urls.add(urlItem.getUrl());
            }
            VideoDataManager.getInstance().setVideoList(urls);
            VideoDataManager.getInstance().setCurrentPosition(position);
            VideoDataManager.getInstance().setVideoName(finalClickName);
            Intent intent = new Intent(context, ImageSelection.class);

            // Prepare a list for each field from List<UrlItem>
            ArrayList<String> imageUrls = new ArrayList<>();
            ArrayList<String> userTypes = new ArrayList<>();
            // An item without a name map contributes a null entry, which keeps the indices aligned
            // with the other lists.
            ArrayList<Map<String, String>> nameMaps = new ArrayList<>();

            for (UrlItem urlItem : videoList) {
                imageUrls.add(urlItem.getUrl());
                userTypes.add(urlItem.getUserType());
                nameMaps.add(urlItem.getNameMap());
            }

            VideoDataManager.getInstance().setUrlLists(imageUrls);
            VideoDataManager.getInstance().setUserTypeList(userTypes);
            // Add to intent
            intent.putStringArrayListExtra("IMAGE_URLS", imageUrls);
            intent.putStringArrayListExtra("USER_TYPES", userTypes);
            // This ArrayList of maps goes through the Serializable overload of putExtra.
            intent.putExtra("IMAGE_NAMES", nameMaps);
            intent.putExtra("CURRENT_POSITION", position);
            context.startActivity(intent);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row layout params from the parent
        // without adding it to the parent yet.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up each row's views once when the row is inflated, so later binds reuse the
     * references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView videoThumbnail;
        ImageView premium;
        CardView cardView;
        TextView name;
        LottieAnimationView lottieAnimationView;

        public ViewHolder(View itemView) {
            super(itemView);
            videoThumbnail = itemView.findViewById(R.id.videoThumbnail);
            premium = itemView.findViewById(R.id.premium);
            cardView = itemView.findViewById(R.id.cardView);
            lottieAnimationView = itemView.findViewById(R.id.lottieAnimationView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
