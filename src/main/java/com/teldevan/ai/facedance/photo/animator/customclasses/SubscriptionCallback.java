/*
 * Declares one callback that receives the subscription check result as a boolean.
 */
package com.teldevan.ai.facedance.photo.animator.customclasses;

public interface SubscriptionCallback {

    void onChecked(boolean isSubscribed);
}
