/*
 * Receives two ad outcomes, each as a boolean flag: failure and dismissal.
 */
package com.teldevan.ai.facedance.photo.animator.ads;

public interface AdStatusCallBack {
    void  onAdFailedToLoad(boolean isFailed);
    void onAdDismissed(boolean isDismissed);
}
