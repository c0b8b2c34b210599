/*
 * Holds one category: a string-to-string map of localized names and a list of UrlItem entries,
 * read through getters.
 */
package com.teldevan.ai.facedance.photo.animator.data;

import java.util.List;
import java.util.Map;

public class CategoryModel {
    private Map<String, String> cat_name_localised;
    private List<UrlItem> urls;

    public Map<String, String> getCatNameLocalised() {
        return cat_name_localised;
    }

    public List<UrlItem> getUrls() {
        return urls;
    }
}
