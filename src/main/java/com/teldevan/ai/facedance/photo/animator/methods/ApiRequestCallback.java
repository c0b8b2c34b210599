/*
 * Callback interface reporting either a received Bitmap or a failed image request.
 */
package com.teldevan.ai.facedance.photo.animator.methods;

import android.graphics.Bitmap;

public interface ApiRequestCallback {
    void onBitmapReceived(Bitmap bitmap);
    void onImageFailed();
}
