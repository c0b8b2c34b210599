/*
 * Declares one callback, onAdClosedOrFailed, taking no arguments and returning nothing.
 */
package com.teldevan.ai.facedance.photo.animator.customclasses;

public interface InterstitialAdCallback {

    public void onAdClosedOrFailed();

}
