/*
 * Runs endless native-ad carousels on a ViewPager2, with one screen active at a time.
 * parseCarouselAdsJson stores each screen's ordered key list and key-to-unit map, and
 * initialPreload preloads up to five of that screen's leading keys. setupViewPager makes a
 * screen's data active, installs an adapter that maps positions onto keys by modulo, and starts a
 * main-thread auto-scroll timer. Each time the pager settles on a new page, handlePageSettled
 * shows that page's ad and preloads the keys of the neighbouring pages, and shownPositions stops a
 * page from being filled twice. After clearResources detaches the pager and activity,
 * setupViewPager must run again before anything shows.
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

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavarex.ads.ad_library.AdLoadListener;
import com.quavarex.ads.ad_library.AdShowListener;
import com.quavarex.ads.ad_library.NativeAdManager;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A utility class to manage the native ad carousel.
 */
public class NativeCarousel {

    /**
     * Caps initialPreload at the leading keys. For example, eight keys give five preloads and
     * three keys give three.
     */
    private static final int INITIAL_PRELOAD_LIMIT = 5;
    private static NativeCarousel instance;
    /**
     * Maps each key to its ad unit ID for the active screen, in JSON order; setupViewPager
     * replaces it with that screen's map.
     */
    private Map<String, String> adMap = new LinkedHashMap<>();
    /**
     * The active screen's keys, also handed to the adapter. A pager position's key is the entry at
     * position modulo the list size.
     */
    private List<String> adKeys = new ArrayList<>();
    private String screenName;
    private Runnable autoScrollRunnable;
    private ViewPager2 currentViewPager;
    private Activity currentActivity;
    /**
     * Positions whose ad show has started or finished. The mark is dropped when a show fails,
     * finds no holder, or the holder is rebound to a new position.
     */
    private Set<Integer> shownPositions = new HashSet<>();
    /**
     * Per-screen data written by parseCarouselAdsJson and read by initialPreload and
     * setupViewPager.
     */
    private final Map<String, Map<String, String>> screenAdMaps = new HashMap<>();
    private final Map<String, List<String>> screenAdKeys = new HashMap<>();
    private String currentScreen;
    /**
     * Every timer run, show post and delayed trigger goes through this main-looper handler, so
     * pager and holder access stays on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from a drag until the pager is next idle. While it is set, the auto-scroll runnable
     * neither moves the pager nor reposts itself.
     */
    private boolean isUserScrolling = false;
    /**
     * Layout resource passed to each ad show; it stays -1 until setupViewPager runs.
     */
    private int currentLayoutId = -1;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Lowest allowed page. setupViewPager sets it to 0, and showAdAtPosition and onPageSelected
     * ignore or reject pages below it.
     */
    private int startPosition = 0;
    /**
     * Last page passed to handlePageSettled, so repeated idle states on the same page do nothing;
     * -1 matches no page.
     */
    private int lastSettledPosition = -1;

    // Default delay, will be overridden by remote config
    private int autoScrollDelay = 5000;
    private int globalAdIndexOffset = 0;

    private NativeCarousel() {
    }

    /**
     * The adapter also reaches the carousel through this call, so the binding code and the pager
     * code share one state.
     */
    public static synchronized NativeCarousel getInstance() {
        if (instance == null) {
            instance = new NativeCarousel();
        }
        return instance;
    }

    /**
     * The ad key for a pager position is that position modulo the key
     * count.
     */
    private void handlePageSettled(int position) {
        // Stops after clearResources has nulled the activity; the 100 ms kick-off posted by
        // setupViewPager can land after that.
        if (currentActivity == null) return;

        this.globalAdIndexOffset = position;

        // SHOW CONTENT FOR THE CURRENT VIEW (The ad at position)
        showAdAtPosition(currentActivity, position, currentLayoutId);

        // PRELOADING LOGIC: Only start preloading once position reaches startPosition + 1
        // If we are at position = startPosition, we stop here.
        if (position < startPosition + 1) {
            Log.d("NativeAdLogic", "Swipe count: " + (position - startPosition) + ", previous key preloading not yet started.");
            return;
        }

        // --- PRELOAD PREVIOUS KEY ---
        // Index of the ad shown on the previous page.
        int previousAdIndex = position - 1;
        // Position is at least 1 here, so the index is never negative. For example, with four keys
        // at position 5 the page shows index 1, the previous page 4 gives index 0 and the next
        // page 6 gives index 2.
        int prevAdKeyIndex = previousAdIndex % adKeys.size();
        String prevKey = adKeys.get(prevAdKeyIndex);
        String prevAdUnitId = adMap.get(prevKey);

        if (prevAdUnitId != null) {
            // The key preloaded here is the same one that showAdAtPosition later passes to
            // showNativeAdOnBoarding when a page with this key index settles.
            NativeAdManager.preloadNativeAd(currentActivity, prevKey, prevAdUnitId, new AdLoadListener() {
                @Override
                public void onFailed(@NonNull LoadAdError loadAdError) {
                    Log.d("NativeCarouselShown", "preloaded " + prevKey);
                }

                @Override
                public void onLoaded() {
                    Log.d("NativeCarouselShown", "preloaded " + prevKey);
                }
            });
            Log.d("NativeAdLogic", "Preloading PREVIOUS key: " + prevKey + " (from 2 swipes ago)");
        }

        // --- PRELOAD NEXT KEY ---
        // Index used to show the ad on the next swipe.
        int nextAdIndex = position + 1;
        int nextAdKeyIndex = nextAdIndex % adKeys.size();
        String nextKey = adKeys.get(nextAdKeyIndex);
        String nextAdUnitId = adMap.get(nextKey);

        if (nextAdUnitId != null) {
            NativeAdManager.preloadNativeAd(currentActivity, nextKey, nextAdUnitId, new AdLoadListener() {
                @Override
                public void onFailed(@NonNull LoadAdError loadAdError) {
                    Log.d("NativeCarouselShown", "preload failed " + nextKey);
                }

                @Override
                public void onLoaded() {
                    Log.d("NativeCarouselShown", "preload " + nextKey);
                }
            });
            Log.d("NativeAdLogic", "Preloading NEXT key: " + nextKey + " (2 pages ahead)");
        }
    }

    /**
     * Marks the position first, then on a later main-thread turn finds the page's holder and asks
     * NativeAdManager to fill its container with the key at position modulo the key count. The
     * mark is dropped when the holder or the ad is missing, so a later settle or bind can try
     * again.
     */
    private void showAdAtPosition(Activity activity, int position, int layoutId) {
        // Basic checks
        if (currentViewPager == null || activity == null) return;

        if (position < startPosition) return;

        // PREVENT RE-SHOWING: If this slot has already been shown, exit immediately.
        if (!shownPositions.add(position)) return;

        // --- ASYNC UI EXECUTION on the MAIN HANDLER ---
        handler.post(() -> {

            // ViewPager2's first child is its internal RecyclerView; clearResources may have
            // dropped the pager since this task was posted.
            RecyclerView currentRecyclerView = currentViewPager == null ? null : (RecyclerView) currentViewPager.getChildAt(0);
            if (currentRecyclerView == null) {
                shownPositions.remove(position);
                return;
            }

            RecyclerView.ViewHolder holder = currentRecyclerView.findViewHolderForAdapterPosition(position);
            // The lookup misses when the page is not laid out or was recycled before this post
            // ran.
            if (!(holder instanceof NativeCarouselAdapter.AdVH vh)) {
                shownPositions.remove(position);
                return;
            }

            // A container that already holds views is left as it is and keeps its mark; the
            // adapter empties it only when the holder moves to another position.
            if (vh.container.getChildCount() > 0) {
                return;
            }

            // Determine the KEY for the CURRENT view
            int currentKeyIndex = position % adKeys.size();
            // For example, position 9 with four keys uses index 1.
            String currentKey = adKeys.get(currentKeyIndex);

            Log.d("NativeAdLogic", "Showing ad at position: " + position + " for key: " + currentKey);

            NativeAdManager.showNativeAdOnBoarding(currentKey, activity, vh.container, layoutId, new AdShowListener() {
                @Override
                public void onAdFailed(Exception e) {
                    Log.d("NativeCarouselShown", "ad failed " + currentKey);
                    // Nothing was shown, so a later bind or settle can try the position again.
                    shownPositions.remove(position);
                }

                @Override
                public void onAdNotAvailable() {
                    Log.d("NativeCarouselShown", "not available " + currentKey);
                    shownPositions.remove(position);
                }

                @Override
                public void onAdShown() {
                    // The unit looked up here belongs to currentKey itself, so the key just shown
                    // is preloaded again ahead of its next turn in the cycle.
                    String nextAdUnitId = adMap.get(currentKey);
                    Log.d("NativeCarouselShown", "ad shown " + currentKey);
                    if (nextAdUnitId != null) {
                        NativeAdManager.preloadNativeAd(activity, currentKey, nextAdUnitId, new AdLoadListener() {
                            @Override
                            public void onFailed(@NonNull LoadAdError loadAdError) {
                                Log.d("NativeCarouselShown", "re-preload failed " + currentKey);
                            }

                            @Override
                            public void onLoaded() {
                                Log.d("NativeCarouselShown", "re-preloaded " + currentKey + " " + nextAdUnitId);
                            }
                        });
                    }

                    // The event name includes the key, so each key is counted under its own event;
                    // the instance exists only once setupViewPager has run with an activity.
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("carousel_native_shown_" + currentKey, null);
                    }
                }
            });
        });
    }

    /**
     * Posted tasks and callbacks that check the pager or activity do nothing afterwards.
     * shownPositions, adKeys and the per-screen data stay as they are until the next
     * setupViewPager.
     */
    public void clearResources() {
        stopAutoScroll();
        autoScrollRunnable = null;
        currentViewPager = null;
        currentActivity = null;
    }

    /**
     * Needs only parsed data for the screen name, so it can run before setupViewPager. The local
     * adMap shadows the field, so the active screen is untouched, and keys without a unit are
     * skipped.
     */
    public void initialPreload(Activity activity, String screenName) {
        List<String> keys = screenAdKeys.get(screenName);
        Map<String, String> adMap = screenAdMaps.get(screenName);

        if (keys != null && !keys.isEmpty() && adMap != null) {
            // For example, eight keys preload the first five, and two keys preload both.
            int count = Math.min(keys.size(), INITIAL_PRELOAD_LIMIT);
            for (int i = 0; i < count; i++) {
                String key = keys.get(i);
                String adUnitId = adMap.get(key);
                if (adUnitId != null) {
                    Log.d("NativeCarouselShown", "initial preload " + key);
                    NativeAdManager.preloadNativeAd(activity, key, adUnitId, new AdLoadListener() {
                        @Override
                        public void onFailed(@NonNull LoadAdError loadAdError) {
                            Log.d("NativeCarouselShown", "preloaded failed " + key);
                        }

                        @Override
                        public void onLoaded() {
                            Log.d("NativeCarouselShown", "preloaded " + key);
                        }
                    });
                }
            }
        }
    }

    /**
     * The adapter calls this for every bind, but only the pager's current page triggers a show
     * here; other pages get their ad when they settle.
     */
    public void onViewHolderBound(NativeCarouselAdapter.AdVH holder, int position) {
        if (currentViewPager != null && currentActivity != null && currentViewPager.getCurrentItem() == position) {
            Log.d("NativeAdLogic", "ViewHolder bound at active position: " + position + ". Showing ad.");
            // The show is moved out of the bind call by 50 ms, and the position check skips it if
            // the holder was rebound meanwhile.
            handler.postDelayed(() -> {
                if (currentActivity != null && holder.getAdapterPosition() == position) {
                    showAdAtPosition(currentActivity, position, currentLayoutId);
                }
            }, 50);
        }
    }

    /**
     * Does nothing when the JSON or the screen name is null or empty.
     */
    public void parseCarouselAdsJson(String json, String screenName) {
        if (json == null || json.isEmpty() || screenName == null || screenName.isEmpty()) return;

        try {
            // Results are stored only after the whole array parses, so a malformed entry or a
            // missing "key" or "adId" keeps the screen's earlier data.
            Map<String, String> tempMap = new LinkedHashMap<>();
            List<String> tempKeys = new ArrayList<>();

            JSONArray array = new JSONArray(json);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String key = obj.getString("key");
                String adId = obj.getString("adId");
                // A repeated key keeps its last adId in the map but is added to the list again, so
                // it takes more than one slot in the cycle.
                tempMap.put(key, adId);
                tempKeys.add(key);
            }

            // An empty array still stores an empty map and list for the screen, which makes
            // setupViewPager hide the pager for it.
            screenAdMaps.put(screenName, tempMap);
            screenAdKeys.put(screenName, tempKeys);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Does nothing before setupViewPager or after clearResources; removing first leaves exactly
     * one pending run.
     */
    public void resumeAutoScroll() {
        if (autoScrollRunnable != null && currentViewPager != null) {
            handler.removeCallbacks(autoScrollRunnable);
            handler.postDelayed(autoScrollRunnable, autoScrollDelay);
            Log.d("NativeAdLogic", "Resuming auto-scroll timer.");
        }
    }

    /**
     * The order of steps matters. It first selects the screen's data and returns before touching
     * pager state if there are no keys or no activity. Only then does it swap the pager, reset
     * marks and positions, install the adapter and callbacks, and queue the first settle and
     * auto-scroll.
     */
    public void setupViewPager(Activity activity, ViewPager2 viewPager, int layoutId, String screenName) {

        // Load ad map
        this.currentScreen = screenName;
        List<String> screenKeys = screenAdKeys.get(screenName);
        Map<String, String> map = screenAdMaps.get(screenName);
        // A screen without parsed data keeps the lists of whichever screen was active before.
        if (screenKeys != null && map != null) {
            adKeys = screenKeys;
            adMap = map;
        }

        // No keys at all hides the pager rather than binding an empty carousel, and drops the
        // previous screen's timer and pager, which would now find no keys.
        if (adKeys == null || adKeys.isEmpty()) {
            viewPager.setVisibility(View.GONE);
            clearResources();
            return;
        }

        // Returns after the screen's lists are active but before any pager or timer state changes.
        if (activity == null) return;

        if (activity != null && firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }

        // The old timer is stopped before the pager is swapped, so it cannot move the previous
        // pager.
        stopAutoScroll();
        currentViewPager = viewPager;
        currentActivity = activity;
        currentLayoutId = layoutId;
        this.screenName = screenName;

        // Marks refer to the previous adapter's positions, so they are cleared before the new
        // adapter binds.
        shownPositions.clear();

        // The adapter gets adKeys itself, so binding and showing map a position to the same key.
        viewPager.setAdapter(new NativeCarouselAdapter(adKeys, activity, layoutId, "centralized"));
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        // Three pages on each side stay bound, so their holders exist when auto-scroll or a swipe
        // reaches them.
        viewPager.setOffscreenPageLimit(3);
        globalAdIndexOffset = 0;

        // --- STARTING CONFIGURATION ---
        this.startPosition = 0;
        // -1 matches no page, so the first idle state always counts as a change; shownPositions
        // blocks a second show after the kick-off.
        this.lastSettledPosition = -1;
        viewPager.setCurrentItem(startPosition, false);

        viewPager.setPageTransformer((page, position) -> {
            // The position is the page's offset from the centre. At 0 the scale and alpha are both
            // 1, and at ±1 the scale is 0.85 and the alpha is 0.5; for example, 0.5 gives a scale
            // of 0.925 and an alpha of 0.75.
            float normalized = 1 - Math.abs(position);
            float scale = 0.85f + (0.15f * normalized);
            page.setScaleY(scale);
            page.setScaleX(scale);
            page.setAlpha(0.5f + (normalized * 0.5f));
        });

        // The first child of ViewPager2 is its internal RecyclerView; with no item animator,
        // rebound pages change without animation.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.setItemAnimator(null);

        // Set up auto-scrolling
        int configDelay = (int) RemoteConfigValues.getOurRemote().getCarouselTimeDelay();
        // A remote value of zero or below falls back to 5000 ms, so 0 gives 5000 and 3000 stays
        // 3000.
        autoScrollDelay = (configDelay > 0) ? configDelay : 5000;
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // During a drag the run returns without reposting, which ends the chain; the idle
                // branch below starts it again.
                if (currentViewPager != null && currentViewPager.getAdapter() != null && !isUserScrolling) {
                    int nextItem = currentViewPager.getCurrentItem() + 1;
                    Log.d("NativeAdLogic", "Auto-scrolling to position: " + nextItem);
                    currentViewPager.setCurrentItem(nextItem, true);
                    handler.postDelayed(this, autoScrollDelay);
                }
            }
        };

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // A drag cancels the pending automatic move at once.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    isUserScrolling = true;
                    handler.removeCallbacks(autoScrollRunnable);
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {

                    // Reset user scrolling and restart the timer
                    if (isUserScrolling) {
                        isUserScrolling = false;
                        Log.d("NativeAdLogic", "User scroll ended, restarting auto-scroll timer.");
                        handler.removeCallbacks(autoScrollRunnable);
                        handler.postDelayed(autoScrollRunnable, autoScrollDelay);
                    }

                    // Swipes and smooth automatic moves both end in the idle state, so this is
                    // where each new page gets its ad and preloads.
                    int pos = viewPager.getCurrentItem();

                    // Only handle the page when the settled position changed
                    if (pos != lastSettledPosition) {
                        lastSettledPosition = pos;
                        Log.d("NativeAdLogic", "Page settled at: " + lastSettledPosition);
                        handlePageSettled(lastSettledPosition);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d("NativeAdLogic", "Page selected: " + position);

                // Prevent going back before the start position
                if (position < startPosition) {
                    viewPager.setCurrentItem(startPosition, false);
                }
            }
        });

        // Initial trigger to kick off the first lookahead
        handler.postDelayed(() -> handlePageSettled(startPosition), 100);

        // Start the auto-scroll
        handler.removeCallbacks(autoScrollRunnable);
        // The first automatic move comes autoScrollDelay after setup, for example 5000 ms when
        // there is no remote value.
        handler.postDelayed(autoScrollRunnable, autoScrollDelay);
    }

    /**
     * Also clears isUserScrolling, so a drag that never reached idle cannot block the runnable
     * after the next resume.
     */
    public void stopAutoScroll() {
        if (autoScrollRunnable != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
        isUserScrolling = false;
    }

    /**
     * Maps each position to the key at position modulo the list size over Integer.MAX_VALUE items.
     * It empties a holder's container when the holder moves to another position and passes every
     * bind on to the carousel, which decides whether to show an ad.
     */
    static class NativeCarouselAdapter extends RecyclerView.Adapter<NativeCarouselAdapter.AdVH> {

        /**
         * The same list object as the carousel's adKeys at setup time.
         */
        private List<String> keys;
        private Activity activity;
        private int layoutId;
        private String tag;
        public FirebaseAnalytics mFirebaseAnaytics;

        public NativeCarouselAdapter(List<String> keys, Activity activity, int layoutId, String tag) {
            this.keys = keys;
            this.activity = activity;
            this.layoutId = layoutId;
            this.tag = tag;
            mFirebaseAnaytics = FirebaseAnalytics.getInstance(activity);
        }

        @Override
        public int getItemCount() {
            // Return MAX_VALUE to make it "infinitely" scrollable
            return (keys == null || keys.isEmpty()) ? 0 : Integer.MAX_VALUE;
        }

        @NonNull
        @Override
        public AdVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_carousel, parent, false);
            return new AdVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AdVH holder, int position) {
            if (keys == null || keys.isEmpty()) return;
            // For example, position 6 with four keys binds index 2.
            int currentAdIndex = position % keys.size();
            String key = keys.get(currentAdIndex);
            Log.d("NativeAdLogic", "Binding ad at position: " + position + " for key: " + key);
            // Clears the container only when the holder moves to a new position, so rebinding the
            // same position keeps its ad; a cleared page loses its mark so it gets an ad again.
            if (holder.currentPosition != position) {
                holder.container.removeAllViews();
                NativeCarousel.getInstance().shownPositions.remove(position);
                holder.currentPosition = position;
            }

            // Logged on every bind, including pages bound ahead of view, whether or not an ad is
            // later shown there.
            mFirebaseAnaytics.logEvent("CarouselNativeAdShown_" + key, null);

            NativeCarousel.getInstance().onViewHolderBound(holder, position);
        }

        public static class AdVH extends RecyclerView.ViewHolder {
            public FrameLayout container;
            /**
             * The position this holder's container was last cleared for; -1 makes the first bind
             * clear it.
             */
            public int currentPosition = -1;

            public AdVH(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ad_container);
            }
        }
    }
}
