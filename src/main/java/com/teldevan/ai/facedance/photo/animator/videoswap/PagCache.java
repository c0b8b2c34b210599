package com.teldevan.ai.facedance.photo.animator.videoswap;

import android.content.Context;

import java.io.File;

/**
 * Names the cache file a downloaded PAG animation is kept in: one file per URL, under the app's
 * cache folder.
 */
public class PagCache {

    public static File getCachedFile(Context context, String url) {
        File folder = new File(context.getCacheDir(), "pag");
        folder.mkdirs();
        return new File(folder, url.replaceAll("[^A-Za-z0-9._-]", "_"));
    }
}
