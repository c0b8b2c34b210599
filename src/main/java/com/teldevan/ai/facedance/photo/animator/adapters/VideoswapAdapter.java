/*
 * Shows each PagItem as a card that plays a PAG animation, and opens ImageSelection when a card is
 * tapped. A bind uses the file that PagCache maps the item's URL to when that file exists.
 * Otherwise it hands the download to a two-thread pool, which writes a per-thread .part file,
 * renames it into place and then, on the UI thread, binds it only if the holder still shows that
 * URL. Decoded PAGFile objects are kept in a map keyed by URL and reused on later binds. A tap
 * stores the list's URLs, user types and chosen name in VideoDataManager and passes them, plus a
 * "videoswap" marker, to the next screen.
 */
package com.teldevan.ai.facedance.photo.animator.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.activities.ImageSelection;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.VideoDataManager;
import com.teldevan.ai.facedance.photo.animator.videoswap.PagCache;
import com.teldevan.ai.facedance.photo.animator.videoswap.PagItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class VideoswapAdapter extends RecyclerView.Adapter<VideoswapAdapter.ViewHolder> {

    private Context context;
    private List<PagItem> list;
    /**
     * Two worker threads, so at most two downloads run at once and the rest wait in the queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    // Cache decoded PAGFiles in memory to reuse
    private final Map<String, PAGFile> pagFileCache = new HashMap<>();

    public VideoswapAdapter(Context context, List<PagItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_videoswap, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PagItem item = list.get(position);
        holder.title.setText(getLocalizedName(item));

        // Only a path at this point; the file may not exist yet.
        File pagFile = PagCache.getCachedFile(context, item.url);

        // A download writes a file of its own and renames it to this one only when complete, so a
        // file here is complete.
        if (pagFile.exists()) {
            bindPag(holder.pagView, pagFile, item.url);
            holder.loading.setVisibility(View.GONE);
        } else {
            downloadAndPlay(holder, item.url, pagFile, holder.pagView);
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so inserts or removals since binding still
                // select the right item. NO_POSITION means the holder is no longer tied to a data
                // position.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;

                PagItem clicked = list.get(pos);

                ArrayList<String> contentUrls = new ArrayList<>();
                ArrayList<String> userTypeList = new ArrayList<>();
                ArrayList<Map<String, String>> localizedNameMaps = new ArrayList<>();

                for (PagItem item : list) {
                    contentUrls.add(item.url);
                    userTypeList.add(item.userType);
                    localizedNameMaps.add(item.localizedNames);
                }

                VideoDataManager.getInstance().setVideoUrl(clicked.url);
                VideoDataManager.getInstance().setVideoList(contentUrls);
                VideoDataManager.getInstance().setCurrentPosition(pos);

                // Uses the default locale, as getLocalizedName does. For example, with language
                // "fr" and no "fr" key, the "en" name is stored. If "en" is also absent, the
                // stored name is null, while the card title shows an empty string.
                String lang = Locale.getDefault().getLanguage();
                String selectedName = clicked.localizedNames.getOrDefault(lang, clicked.localizedNames.get("en"));
                VideoDataManager.getInstance().setVideoName(selectedName);
                VideoDataManager.getInstance().setUserTypeList(userTypeList);

                VideoDataManager.getInstance().setUrlLists(contentUrls);

                Intent intent = new Intent(context, ImageSelection.class);
                intent.putStringArrayListExtra("IMAGE_URLS", contentUrls);
                intent.putStringArrayListExtra("USER_TYPES", userTypeList);
                intent.putExtra("IMAGE_NAMES", localizedNameMaps); // List of per-item name maps
                intent.putExtra("CURRENT_POSITION", pos);
                intent.putExtra("from", "videoswap");
                CommonMethods.getInstance().setVideoswapSelected(true);
                context.startActivity(intent);
            }
        });
    }


    /**
     * The holder is captured when the download starts; if it was recycled for another item
     * meanwhile, the finished file is not bound into that other row.
     */
    private void downloadAndPlay(final ViewHolder holder, final String url, final File pagFile, final PAGView pagView) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // One name per download thread, so two downloads of one URL never share a file.
                File part = new File(pagFile.getPath() + "." + Thread.currentThread().getId() + ".part");
                // Any exception deletes the partial file and skips the bind, so this row keeps its
                // loading overlay until it is bound again.
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    FileOutputStream os = new FileOutputStream(part);
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    os.close();
                    is.close();
                    part.renameTo(pagFile);

                    // Only an Activity context can post to the UI thread here. With any other
                    // context the file is still cached, but this row is not updated until it is
                    // next bound.
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int pos = holder.getAdapterPosition();
                                // For example, if the holder was rebound from item 3 to item 12
                                // during the download, list.get(12).url differs from url and the
                                // bind is skipped. The cached file is then used the next time item
                                // 3 is bound.
                                if (pos == RecyclerView.NO_POSITION || !list.get(pos).url.equals(url)) return;
                                bindPag(pagView, pagFile, url);
                                // Hide loading only for this item
                                holder.loading.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    part.delete();
                }
            }
        });
    }

    /**
     * Returns the value for the default locale's language whenever that key is present, even if it
     * maps to null. Otherwise it returns the "en" value, or an empty string when "en" is absent.
     */
    private String getLocalizedName(PagItem item) {
        String lang = Locale.getDefault().getLanguage();
        if (item.localizedNames.containsKey(lang)) {
            return item.localizedNames.get(lang);
        } else {
            return item.localizedNames.getOrDefault("en", "");  // fallback to English
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views each row needs, so that binds and the download callback can reach them
     * without looking them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        PAGView pagView;
        TextView title;
        LottieAnimationView loading;
        CardView cardView;

        ViewHolder(View view) {
            super(view);
            pagView = view.findViewById(R.id.pagView);
            title = view.findViewById(R.id.title);
            loading = view.findViewById(R.id.loading);
            cardView=view.findViewById(R.id.cardView);
        }
    }

    /**
     * Called only on the UI thread, from onBindViewHolder and from the runOnUiThread callback,
     * which is why the plain HashMap is touched from one thread only. The first bind of a URL
     * decodes the file, and later binds reuse the stored PAGFile.
     */
    private void bindPag(PAGView pagView, File file, String url) {
        PAGFile pagFile = pagFileCache.get(url);
        if (pagFile == null) {
            pagFile = PAGFile.Load(file.getAbsolutePath());
            pagFileCache.put(url, pagFile);
        }
        pagView.setComposition(pagFile);
        pagView.setRepeatCount(0); // loop forever
        pagView.play();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.pagView.stop(); // Stop playing when view is recycled
    }
}
