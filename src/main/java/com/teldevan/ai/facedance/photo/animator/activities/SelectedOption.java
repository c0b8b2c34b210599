/*
 * Shows one of four selectable lists, chosen by the "from" string extra of the starting intent:
 * face animation categories, greetings, lip-sync audio or stickers. Each list is parsed from a
 * JSON string held by CommonMethods. If parsing fails or the string is empty, the list stays empty
 * or gets no adapter. onCreate also sets up the window and system bars, and shows the banner
 * carousel when remote config allows it. Audio from the lip-sync adapter is stopped on back and on
 * destroy. onResume relaunches the app's launch screen when remote config or its main URL is
 * missing.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.adapters.AudioAdapter;
import com.teldevan.ai.facedance.photo.animator.adapters.CategoryAdapter;
import com.teldevan.ai.facedance.photo.animator.adapters.GreetingAdapter;
import com.teldevan.ai.facedance.photo.animator.adapters.StickerAdapter;
import com.teldevan.ai.facedance.photo.animator.carousel.BannerCarousel;
import com.teldevan.ai.facedance.photo.animator.data.CategoryModel;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.methods.AudioItem;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;
import com.teldevan.ai.facedance.photo.animator.methods.StickerItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectedOption extends AppCompatActivity {
    public CategoryAdapter categoryAdapter;
    RecyclerView optionRecyclerView;
    RelativeLayout selectBanner;
    ImageView backOption;
    TextView featureName;
    public static SelectedOption selectedOption;
    /**
     * Set only in the LipSync branch of onCreate and null in every other mode, which is why
     * onBackPressed and onDestroy check it before stopping audio.
     */
    private AudioAdapter audioAdapter;

    public static SelectedOption getInstance() {
        return selectedOption;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework is given the context returned by LocaleHelper.onAttach instead of newBase,
        // so this screen's resources resolve through that wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped before the screen closes, so audio does not keep playing once the
        // list is gone.
        if (audioAdapter != null) {
            audioAdapter.stopAudio();
        }
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selected_option);
        // The root view is padded by the system bar insets so content is not drawn under them. The
        // insets are returned rather than consumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        hideSystemUI(this);
        // Static handle returned by getInstance; it points to the most recently created instance
        // and is cleared in onDestroy.
        selectedOption = this;
        backOption = findViewById(R.id.backOption);
        featureName = findViewById(R.id.featureName);
        optionRecyclerView = findViewById(R.id.optionRecyclerView);
        selectBanner = findViewById(R.id.selectBanner);
        ViewPager2 bannerViewPager = findViewById(R.id.bannerViewPager);
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(ContextCompat.getColor(this, R.color.bgColor));
        // The banner shows only when remote config exists and its top-options flag is true. A null
        // config and a false flag both hide the banner container.
        if (RemoteConfigValues.getOurRemote() != null) {
            if (RemoteConfigValues.getOurRemote().isBannerTopOptions()) {
                Log.d("BannerAdManager", " SelectedOption ");
                // The carousel singleton is bound to this activity and pager; its auto-scroll is
                // paused and resumed in onPause and onResume.
                BannerCarousel.getInstance().initialize(this, bannerViewPager);
            } else {
                selectBanner.setVisibility(View.GONE);
            }
        } else {
            selectBanner.setVisibility(View.GONE);
        }

        backOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent optionIntent = getIntent();
        // TextUtils.equals accepts a null extra. If the extra is missing or matches none of the
        // four values, no title is set and the recycler gets no adapter.
        if (TextUtils.equals("FaceAnimation", optionIntent.getStringExtra("from"))) {
            featureName.setText(R.string.tutHead3);
            // In FaceAnimation mode the adapter is attached inside loadJsonData, and only when
            // parsing yields a non-empty map.
            optionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            loadJsonData();
        } else if (TextUtils.equals("Greetings", optionIntent.getStringExtra("from"))) {
            featureName.setText(R.string.greetings);
            // Greetings and Stickers are shown as a two-column grid; the face and audio lists are
            // single-column.
            optionRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            List<StickerItem> greetings = loadGreetings();
            GreetingAdapter adapter = new GreetingAdapter(this, greetings);
            optionRecyclerView.setAdapter(adapter);
        } else if (TextUtils.equals("LipSync", optionIntent.getStringExtra("from"))) {
            featureName.setText(R.string.tutHead2);
            optionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            List<AudioItem> audioItems = loadAudioItems();
            audioAdapter = new AudioAdapter(this, audioItems);
            optionRecyclerView.setAdapter(audioAdapter);
        } else if (TextUtils.equals("Stickers", optionIntent.getStringExtra("from"))) {
            featureName.setText(R.string.stickers);
            optionRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            List<StickerItem> stickers = loadStickers();
            StickerAdapter stickerAdapter = new StickerAdapter(this, stickers);
            optionRecyclerView.setAdapter(stickerAdapter);
        }
    }

    private void hideSystemUI(Activity activity){

        // On API 30 and above, only the navigation bars are hidden, and a swipe brings them back
        // briefly. Older versions use the deprecated visibility flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = activity.getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            @SuppressWarnings("deprecation")
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // IMMERSIVE_STICKY together with HIDE_NAVIGATION keeps the navigation bar hidden after
            // a swipe reveal. The LAYOUT flags lay content out as if the bar were already hidden,
            // so it does not jump.
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Each array element must have "url", "user_type" and a "cat_name_localised" object, whose
     * keys and string values are copied into a map. A null or empty input returns an empty list.
     * Any exception ends the loop, but items added before it are kept. For example, if the second
     * of three elements lacks "url", the result holds only the first item.
     */
    private static List<StickerItem> loadStickerData(String stickerContent, String tag) {
        List<StickerItem> stickers = new ArrayList<>();

        try {
            if (stickerContent == null || stickerContent.isEmpty()) {
                Log.e(tag, "Remote JSON string is null or empty!");
                return stickers;
            }

            JSONArray jsonArray = new JSONArray(stickerContent);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String url = jsonObject.getString("url");
                String userType = jsonObject.getString("user_type");

                JSONObject catNameObj = jsonObject.getJSONObject("cat_name_localised");
                Map<String, String> catNameLocalised = new HashMap<>();
                Iterator<String> keys = catNameObj.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    catNameLocalised.put(key, catNameObj.getString(key));
                }

                stickers.add(new StickerItem(url, catNameLocalised, userType));
            }

        } catch (Exception e) {
            Log.e(tag, "Error parsing JSON from Remote Config", e);
        }

        return stickers;
    }


    /**
     * Gson maps the whole string onto a Map of String to CategoryModel. A null, empty or
     * unparseable result is logged and leaves the recycler without an adapter. A null main content
     * is skipped without logging.
     */
    private void loadJsonData() {
        try {
            if (CommonMethods.getInstance().getMainContent() != null) {
                String jsonString = CommonMethods.getInstance().getMainContent();
                if (jsonString != null && !jsonString.isEmpty()) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Map<String, CategoryModel>>() {}.getType();
                    Map<String, CategoryModel> categoryMap = gson.fromJson(jsonString, type);
                    if (categoryMap != null && !categoryMap.isEmpty()) {
                        categoryAdapter = new CategoryAdapter(this, categoryMap);
                        optionRecyclerView.setAdapter(categoryAdapter);
                    } else {
                        Log.e("MainActivity", "Parsed JSON data is null or empty!");
                    }
                } else {
                    Log.e("MainActivity", "Remote JSON string is null or empty!");
                }
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error parsing JSON from Remote Config", e);
        }
    }

    /**
     * Each element needs the string keys "name", "audio_url", "image_url" and "user_type". As in
     * loadStickerData, a parse error keeps the items built before it. A null or empty string
     * returns an empty list.
     */
    public static List<AudioItem> loadAudioItems() {
        List<AudioItem> audioList = new ArrayList<>();

        try {
            String jsonString = CommonMethods.getInstance().getLipSyncContent();

            if (jsonString == null || jsonString.isEmpty()) {
                Log.e("loadAudioItems", "Remote JSON string is null or empty!");
                return audioList;
            }

            JSONArray jsonArray = new JSONArray(jsonString);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String name = jsonObject.getString("name");
                String audioUrl = jsonObject.getString("audio_url");
                String imageUrl = jsonObject.getString("image_url");
                String userType = jsonObject.getString("user_type");

                AudioItem audioItem = new AudioItem(name, audioUrl, imageUrl, userType);
                audioList.add(audioItem);
            }

        } catch (Exception e) {
            Log.e("loadAudioItems", "Error parsing JSON from Remote Config", e);
        }

        return audioList;
    }
    /**
     * Stickers and greetings share one parser and one JSON shape. They differ only in the source
     * string and the log tag.
     */
    public static List<StickerItem> loadStickers() {
        String stickerContent = CommonMethods.getInstance().getStickersContent();
        return loadStickerData(stickerContent, "loadStickers");
    }

    public static List<StickerItem> loadGreetings() {
        String stickerContent = CommonMethods.getInstance().getGreetingsContent();
        return loadStickerData(stickerContent, "loadGreetings");
    }

    @Override
    protected void onDestroy() {
        // Stopping audio here as well covers destruction that does not go through onBackPressed.
        if (audioAdapter != null) {
            audioAdapter.stopAudio();
        }
        // The static handle is cleared only if it still points to this instance, so a newer
        // instance that has already replaced it is left alone.
        if (selectedOption == this) {
            selectedOption = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-scroll is paused while the screen is not in the foreground and restarted at the end
        // of onResume.
        BannerCarousel.getInstance().pauseAutoScroll();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if(CommonMethods.getInstance() !=null){
            // Premium users get the banner hidden on every resume, even when remote config turned
            // it on in onCreate.
            if(CommonMethods.getInstance().isPremiumUser()){
                selectBanner.setVisibility(View.GONE);
            }
        }
        if (RemoteConfigValues.getOurRemote() != null) {
            String mainUrl = RemoteConfigValues.getOurRemote().getMainUrl();
            // Only null counts as missing here; an empty URL does not trigger the relaunch.
            if (mainUrl == null) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    Log.d("restarting","restarting");
                    // CLEAR_TASK with NEW_TASK clears every screen of the task, so the launcher one
                    // is not stacked on top of this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Log.d("restarting","restarting");
                    finish(); // close current activity
                }
            }
        } else {
            // config is null, restart
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // This is the same relaunch as above, used when the config object itself is absent.
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish(); // close current activity
            }
        }
        // This call runs even after a relaunch branch has called finish, because neither branch
        // returns early.
        BannerCarousel.getInstance().resumeAutoScroll();
    }
}
