/*
 * Holds one sticker's URL, a string-keyed name map and a user type, all fixed at construction
 * since no setters exist, and flags pro stickers from the user type.
 */
package com.teldevan.ai.facedance.photo.animator.methods;

import java.util.Map;

public class StickerItem {
    private String url;
    private Map<String, String> localizedNames;
    private String userType;

    // Constructor
    public StickerItem(String url, Map<String, String> localizedNames, String userType) {
        this.url = url;
        this.localizedNames = localizedNames;
        this.userType = userType;
    }

    public Map<String, String> getLocalizedNames() {
        return localizedNames;
    }

    // Getters
    public String getUrl() {
        return url;
    }

    public String getUserType() {
        return userType;
    }

    // Utility method to check if the sticker is for pro users only
    public boolean isPro() {
        // Calling equalsIgnoreCase on the literal keeps a null userType from throwing: null or
        // other text gives false, while "Pro" or "PRO" give true.
        return "pro".equalsIgnoreCase(userType);
    }
}
