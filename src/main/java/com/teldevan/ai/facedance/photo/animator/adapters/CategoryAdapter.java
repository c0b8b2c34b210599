/*
 * Renders one row per category from a map keyed by name. Each row has a title in the device
 * language, a horizontal VideoAdapter list of the category's URLs, and an explore link. The
 * explore link flattens the category's UrlItems into three index-aligned lists. It stores the URL
 * and user-type lists in the VideoDataManager singleton and also passes all three lists as extras
 * to Explore.
 */
package com.teldevan.ai.facedance.photo.animator.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.activities.Explore;
import com.teldevan.ai.facedance.photo.animator.data.CategoryModel;
import com.teldevan.ai.facedance.photo.animator.data.UrlItem;
import com.teldevan.ai.facedance.photo.animator.methods.VideoDataManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {


    private Context context;
    /**
     * Row order is this map's iteration order, so rows keep a fixed order only if the map defines
     * one, such as a LinkedHashMap, and is not changed while shown.
     */
    private Map<String, CategoryModel> categoryData;


    public CategoryAdapter(Context context, Map<String, CategoryModel> categoryData) {
        this.context = context;
        this.categoryData = categoryData;
    }

    @Override
    public int getItemCount() {
        // A null map gives an empty list instead of failing.
        return categoryData != null ? categoryData.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Maps position to the key at that index of the key set, copying all keys into a new array
        // on every bind; with keys A, B, C, position 2 binds C.
        String categoryName = (String) categoryData.keySet().toArray()[position];
        CategoryModel category = categoryData.get(categoryName);

        if (category != null && category.getCatNameLocalised() != null) {
            // Looks up the language code, such as "fr", and falls back to the "en" entry. If both
            // are missing the title is set to null, which a TextView shows as empty text.
            String userLanguage = Locale.getDefault().getLanguage();
            String localizedCategoryName = category.getCatNameLocalised().get(userLanguage);
            if (localizedCategoryName == null) {
                localizedCategoryName = category.getCatNameLocalised().get("en");
            }

            holder.categoryTitle.setText(localizedCategoryName);

            if (category.getUrls() != null) {
                // Every bind builds a fresh VideoAdapter and layout manager for the inner list.
                VideoAdapter videoAdapter = new VideoAdapter(context, category.getUrls());
                holder.innerRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                videoAdapter.notifyDataSetChanged();
                holder.innerRecyclerView.setAdapter(videoAdapter);
            } else {
                Log.e("CategoryAdapter", "URLs list is null for category: " + categoryName);
            }

            // The lambda needs an effectively final copy, since localizedCategoryName may be
            // reassigned above.
            String finalLocalizedCategoryName = localizedCategoryName;
            holder.explore.setOnClickListener(v -> {
                Intent intent = new Intent(context, Explore.class);
                intent.putExtra("CATEGORY_NAME", finalLocalizedCategoryName);

                // Index i of each list describes the same UrlItem, so a category with three URLs
                // yields three entries in each list.
                ArrayList<String> imageUrlsArray = new ArrayList<>();
                ArrayList<String> userTypeArray = new ArrayList<>();
                ArrayList<Map<String, String>> imageNamesArray = new ArrayList<>();

                if (category.getUrls() != null) {
                    for (UrlItem urlItem : category.getUrls()) {
                        imageUrlsArray.add(urlItem.getUrl());
                        userTypeArray.add(urlItem.getUserType());
                        imageNamesArray.add(urlItem.getNameMap());
                    }
                }

                VideoDataManager.getInstance().setUrlLists(imageUrlsArray);
                VideoDataManager.getInstance().setUserTypeList(userTypeArray);

                intent.putStringArrayListExtra("IMAGE_URLS", imageUrlsArray);
                intent.putStringArrayListExtra("USER_TYPES", userTypeArray);
                // An ArrayList of maps goes through the Serializable putExtra overload, so every
                // name map must be serializable when the intent is sent.
                intent.putExtra("IMAGE_NAMES", imageNamesArray);

                context.startActivity(intent);
            });
        } else {
            Log.e("CategoryAdapter", "Category is null for key: " + categoryName);
        }
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTitle, explore;
        RecyclerView innerRecyclerView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.categoryTitle);
            explore = itemView.findViewById(R.id.explore);
            innerRecyclerView = itemView.findViewById(R.id.innerRecyclerView);
        }
    }
}
