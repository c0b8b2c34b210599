package com.teldevan.ai.facedance.photo.animator.videoswap;

import java.util.Map;

/**
 * One video-swap template from the videoswap content: the PAG file URL, "free" or "pro", and its
 * name per language code.
 */
public class PagItem {
    /**
     * Final fields set once; localizedNames maps a language code to the display name.
     */
    public final String url;
    public final String userType;
    public final Map<String, String> localizedNames;

    public PagItem(String url, String userType, Map<String, String> localizedNames) {
        this.url = url;
        this.userType = userType;
        this.localizedNames = localizedNames;
    }
}
