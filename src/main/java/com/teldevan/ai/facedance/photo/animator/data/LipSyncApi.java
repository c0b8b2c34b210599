package com.teldevan.ai.facedance.photo.animator.data;

import android.content.Context;

import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

/**
 * Uploads the face image like ApiRequestTask, to the lipSyncMainUrl of remote config.
 */
public class LipSyncApi extends ApiRequestTask {

    public LipSyncApi(Context context, String folder, String file, String imagePath) {
        super(context, folder, file, imagePath);
    }

    @Override
    protected String getBaseUrl() {
        // Read on every call, so it follows what the Splash last applied; empty when the key is
        // unset.
        return RemoteConfigValues.getOurRemote().getLipSyncMainUrl();
    }
}
