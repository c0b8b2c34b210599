/*
 * Declares a public class in the ads package that has no members.
 */
package com.teldevan.ai.facedance.photo.animator.ads;

public class InterstitialAd{
}
