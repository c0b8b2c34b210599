package com.teldevan.ai.facedance.photo.animator.data;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One template of a category in the main content: its video URL, "free" or "pro", and its name
 * per language code. Gson fills it with the keys the greetings and stickers content use.
 */
public class UrlItem {
    /**
     * Has no annotation, so its JSON key is the field name "url"; renaming the field changes what
     * Gson fills.
     */
    private String url;
    /**
     * Keys of the content JSON; a renamed field keeps working only while its annotation stays.
     */
    @SerializedName("user_type")
    private String userType;
    @SerializedName("cat_name_localised")
    private Map<String, String> nameMap;

    public UrlItem(String url, String userType, Map<String, String> nameMap) {
        this.url = url;
        this.userType = userType;
        this.nameMap = nameMap;
    }

    public String getUrl() {
        return url;
    }

    public String getUserType() {
        return userType;
    }

    public Map<String, String> getNameMap() {
        return nameMap;
    }
}
