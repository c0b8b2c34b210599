/*
 * Lists the video-swap templates in a two-column grid. onCreate parses the videoswap content
 * string from CommonMethods into PagItem rows and hands them to VideoswapAdapter, reusing
 * Explore's layout with a fixed title.
 */
package com.teldevan.ai.facedance.photo.animator.videoswap;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.adapters.VideoswapAdapter;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.databinding.ActivityExploreBinding;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Video-swap catalogue opened from Home: the templates of the videoswap content in a grid, on the
 * same header-and-list layout as Explore.
 */
public class Videoswap extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExploreBinding binding = ActivityExploreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A fixed title resource, where Explore uses the category name from its intent.
        binding.categoryTitle.setText(R.string.video_swap);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The content is parsed once per screen creation. A change to CommonMethods takes effect
        // only when the screen is next created.
        binding.recyclerView.setAdapter(new VideoswapAdapter(this, loadItems(CommonMethods.getInstance().getVideoswapContent())));
        binding.backExplore.setOnClickListener(v -> onBackPressed());
    }

    /**
     * The content is a JSON array of {"url", "user_type", "cat_name_localised": {lang: name}};
     * null, empty or malformed content gives the items read so far.
     */
    private static List<PagItem> loadItems(String content) {
        List<PagItem> items = new ArrayList<>();
        // Returns the empty list, without logging, when there is no content.
        if (content == null || content.isEmpty()) {
            return items;
        }
        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // A missing or non-object "cat_name_localised" throws and stops the loop. For
                // example, 5 entries where the third lacks it give 2 items.
                JSONObject namesObject = object.getJSONObject("cat_name_localised");
                Map<String, String> names = new HashMap<>();
                for (Iterator<String> keys = namesObject.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    names.put(key, namesObject.getString(key));
                }
                // A missing "url" or "user_type" also throws, so the entry is not added and the
                // loop stops there.
                items.add(new PagItem(object.getString("url"), object.getString("user_type"), names));
            }
        } catch (Exception e) {
            Log.e("Videoswap", "Error parsing videoswap content", e);
        }
        return items;
    }
}
