/*
 * Supplies the App Open specifics for BaseFullScreenAdHandler. Availability checks, polling and
 * preloading all go through the static AppOpenAdPreloader, keyed by ad unit ID. Showing attaches a
 * callback built from the base class's actions and then calls show. The reward callback is ignored
 * because this format grants no reward.
 */
package com.quaneria.sellside.autoads.internal

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdPreloader
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.quaneria.sellside.autoads.Reward

/** An AdHandler implementation for App Open ads. */
internal class AppOpenAdHandler(adUnitId: String) :
  BaseFullScreenAdHandler<AppOpenAd, AppOpenAdEventCallback>(adUnitId) {

  override fun isAdAvailable(adUnitId: String): Boolean =
    AppOpenAdPreloader.isAdAvailable(adUnitId)

  /**
   * Removes the ad from the preloader, so a second poll made before a new load can return null.
   */
  override fun pollAd(adUnitId: String): AppOpenAd? = AppOpenAdPreloader.pollAd(adUnitId)

  override fun triggerPreload(adUnitId: String) {
    val adRequest: AdRequest = AdRequest.Builder(adUnitId).build()
    // The request carries only the ad unit ID; everything else uses PreloadConfiguration defaults.
    AppOpenAdPreloader.start(adUnitId, PreloadConfiguration(adRequest = adRequest))
  }

  override fun createEventCallback(
    onAdShown: () -> Unit,
    onAdDismissed: (() -> Unit)?,
    onAdFailedToShow: (() -> Unit)?,
  ): AppOpenAdEventCallback =
    object : AppOpenAdEventCallback {
      override fun onAdDismissedFullScreenContent() {
        onAdDismissed?.invoke()
      }

      // The error detail is dropped, so callers learn only that showing failed.
      override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
        onAdFailedToShow?.invoke()
      }

      override fun onAdShowedFullScreenContent() {
        onAdShown()
      }
    }

  override fun showWithCallback(
    ad: AppOpenAd,
    activity: Activity,
    callback: AppOpenAdEventCallback,
    @Suppress("UNUSED_PARAMETER") onUserEarnedReward: ((Reward) -> Unit)?,
  ) {
    // Set before show so the showed and dismissed events reach the actions.
    ad.adEventCallback = callback
    ad.show(activity)
  }
}
