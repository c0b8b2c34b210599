/*
 * Runs a banner-ad carousel that advances on its own on a ViewPager2. initialize installs an
 * adapter that reports Integer.MAX_VALUE pages, maps each position onto a list of ad unit IDs by
 * modulo, and passes each bound page to BannerManager.loadBanner. A main-looper Handler reposts
 * one runnable every autoScrollTimeMillis to move a page forward, and a page selected while the
 * pager is moving restarts that wait. parseJson can replace the ID list that later binds read. The
 * one shared instance holds the pager, so the pause and resume methods do nothing until initialize
 * has run.
 */
package com.teldevan.ai.facedance.photo.animator.carousel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quavarex.ads.ad_library.BannerManager;
import com.teldevan.ai.facedance.photo.animator.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerCarousel {

    private static BannerCarousel instance;
    private ViewPager2 viewPager;
    // Mutable copy so that parseJson can replace the entries
    private List<String> adUnitIDs = new ArrayList<>(List.of(
            "ca-app-pub-0000000000000000/0000000001",
            "ca-app-pub-0000000000000000/0000000002",
            "ca-app-pub-0000000000000000/0000000003",
            "ca-app-pub-0000000000000000/0000000004"
    ));
    /**
     * Bound to the main looper so the scroll runnable touches the pager on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable;
    private long autoScrollTimeMillis = 5000;

    public static synchronized BannerCarousel getInstance() {
        if (instance == null) {
            instance = new BannerCarousel();
        }
        return instance;
    }

    /**
     * Cancels the earlier runnable before creating a new one, so calling initialize again leaves a
     * single timer moving the pager.
     */
    private void startAutoScroll() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }

        runnable = new Runnable() {
            @Override
            public void run() {
                if (viewPager == null) return;
                int currentItem = viewPager.getCurrentItem();
                // Always one page forward with no wrap. For example, page 7 moves to page 8, which
                // shows index 0 when there are four units.
                int nextItem = currentItem + 1;
                viewPager.setCurrentItem(nextItem, true);
                // Reposting from inside run keeps the chain going until removeCallbacks cancels
                // it.
                handler.postDelayed(this, autoScrollTimeMillis);
            }
        };

        handler.postDelayed(runnable, autoScrollTimeMillis);
    }

    /**
     * Calling this again replaces the adapter and registers one more page callback on the same
     * pager.
     */
    public void initialize(Activity activity, ViewPager2 vp) {
        this.viewPager = vp;

        viewPager.setAdapter(new RecyclerView.Adapter<AdViewHolder>() {
            @Override
            public int getItemCount() {
                // The huge count makes the pager look endless; onBindViewHolder folds each
                // position back onto the ID list.
                return Integer.MAX_VALUE;
            }

            @Override
            public void onBindViewHolder(@NonNull AdViewHolder holder, int position) {
                // Position 5 with four units gives index 1; parseJson never leaves the list empty.
                int adIndex = position % adUnitIDs.size();
                String adUnitId = adUnitIDs.get(adIndex);
                Log.d("BannerCarousel", "Loading ad at pos: " + position);
                // loadBanner is called on every bind, so a page rebound after recycling calls it
                // again.
                BannerManager.loadBanner(holder.adContainer, activity, adUnitId, holder.loader);
            }

            @NonNull
            @Override
            public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_banner_carousel, parent, false);
                return new AdViewHolder(view);
            }
        });

        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Remembers the last scroll state so onPageSelected can tell a change made during a
            // drag or settle from one made while idle, such as a non-animated setCurrentItem.
            private int currentScrollState = ViewPager2.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                currentScrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pausing and then resuming restarts the full delay from this page. For example, a
                // swipe 4 s into a 5 s wait gives the new page another 5 s.
                if (currentScrollState != ViewPager2.SCROLL_STATE_IDLE) {
                    pauseAutoScroll();
                    resumeAutoScroll();
                }
            }
        });

        // Started after the adapter and callback are in place, so the first automatic move comes
        // autoScrollTimeMillis after initialize.
        startAutoScroll();
    }

    /**
     * Null or empty input, an array with no entries, a malformed string or an entry without "adId"
     * keeps the current units.
     */
    public void parseJson(String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) {
            return;
        }

        try {
            // Entries collect in a separate list first, so an error partway through leaves
            // adUnitIDs as it was.
            List<String> parsed = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws JSONException when "adId" is absent, which abandons the whole
                // parse.
                String adId = jsonObject.getString("adId");
                parsed.add(adId);
            }
            // Keeps at least one unit, since onBindViewHolder divides by the list size.
            if (!parsed.isEmpty()) {
                adUnitIDs.clear();
                adUnitIDs.addAll(parsed);
            }
            Log.d("BannerCarousel", "Parsed: " + adUnitIDs.size());
        } catch (JSONException e) {
            Log.e("BannerCarousel", "JSON Error: " + e.getMessage());
        }
    }

    /**
     * Keeps the runnable, so resumeAutoScroll can post it again.
     */
    public void pauseAutoScroll() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public void resumeAutoScroll() {
        // Removing first means two resumes in a row still leave only one pending run.
        if (runnable != null && viewPager != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, autoScrollTimeMillis);
        }
    }

    /**
     * Applies from the next post; a run already queued keeps its old delay.
     */
    public void setAutoScrollTimeMillis(long autoScrollTimeMillis) {
        this.autoScrollTimeMillis = autoScrollTimeMillis;
    }

    /**
     * Holds the banner container and the loader frame, both looked up in item_banner_carousel.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;
        FrameLayout loader;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.bannerAdContainer);
            loader = itemView.findViewById(R.id.loader);
        }

    }

}
