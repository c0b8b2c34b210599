/*
 * Shows one category's templates in a two-column grid. onCreate reads the category title and three
 * lists from the launching intent, then joins them by position into UrlItem rows for
 * FullVideoAdapter. A static field holds the live screen, so other code can reach its adapter
 * through getInstance.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.adapters.FullVideoAdapter;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.data.UrlItem;
import com.teldevan.ai.facedance.photo.animator.databinding.ActivityExploreBinding;
import com.teldevan.ai.facedance.photo.animator.methods.VideoDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows every template of one category in a grid. CategoryAdapter sends the category name and
 * the index-aligned URL, user-type and name lists as extras; without them the lists stored in
 * VideoDataManager are used.
 */
public class Explore extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this screen, so an
     * older Explore closing late does not clear a newer one.
     */
    private static Explore exploreInstance;
    public FullVideoAdapter videoAdapter;

    /**
     * Null before any Explore is created and after the current one is destroyed, so callers must
     * check for null.
     */
    public static Explore getInstance() {
        return exploreInstance;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved language before any resources are read, so the title and the grid use
        // that locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so this slide replaces the default closing animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExploreBinding binding = ActivityExploreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Set before the adapter exists, so a caller going through getInstance during onCreate can
        // find videoAdapter still null.
        exploreInstance = this;

        Intent intent = getIntent();
        binding.categoryTitle.setText(intent.getStringExtra("CATEGORY_NAME"));
        ArrayList<String> urls = intent.getStringArrayListExtra("IMAGE_URLS");
        ArrayList<String> userTypes = intent.getStringArrayListExtra("USER_TYPES");
        // The names list is always read from the intent, even when the URL and user-type lists
        // come from the fallback below, so names can be null or belong to other rows.
        ArrayList<Map<String, String>> names = (ArrayList<Map<String, String>>) intent.getSerializableExtra("IMAGE_NAMES");
        // The fallback depends only on the URL extra. When it is missing, the user types are
        // replaced as well, even if a user-type extra was sent.
        if (urls == null) {
            urls = VideoDataManager.getInstance().getUrlLists();
            userTypes = VideoDataManager.getInstance().getUserTypeList();
        }

        List<UrlItem> items = new ArrayList<>();
        // Both the extra and the VideoDataManager list can be null, which leaves the grid empty.
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                // Builds one row per URL, and a shorter user-type or name list gives null at the
                // missing positions. For example, 3 URLs and 2 user types give a third item with a
                // null user type.
                items.add(new UrlItem(urls.get(i),
                        userTypes != null && i < userTypes.size() ? userTypes.get(i) : null,
                        names != null && i < names.size() ? names.get(i) : null));
            }
        }
        videoAdapter = new FullVideoAdapter(this, items);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setAdapter(videoAdapter);

        binding.backExplore.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exploreInstance == this) {
            exploreInstance = null;
        }
    }
}
