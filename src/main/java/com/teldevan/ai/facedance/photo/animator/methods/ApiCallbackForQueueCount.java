/*
 * Callback interface delivering an API result string together with a queue count.
 */
package com.teldevan.ai.facedance.photo.animator.methods;

public interface ApiCallbackForQueueCount {
    void onApiResponse(String result, int queueCount);
}
