package com.quaneria.sellside.autoads.internal

import android.app.Activity
import com.quaneria.sellside.autoads.Reward

/**
 * A base class for [AdHandler] implementations that deal with full-screen ads (like Interstitials
 * and App Open ads).
 *
 * This class abstracts the common logic of preloading, polling for ads, and managing callbacks.
 * Subclasses need to implement format-specific details.
 *
 * @param T The type of the full-screen ad object (e.g., `AppOpenAd`).
 * @param C The type of the event callback for the ad object (e.g., `AppOpenAdEventCallback`).
 * @param adUnitId The AdMob ad unit ID.
 */
internal abstract class BaseFullScreenAdHandler<T, C>(protected val adUnitId: String) : AdHandler {
  /**
   * Checks if a fully-preloaded ad is available for the given [adUnitId]. This is non-blocking.
   *
   * @param adUnitId The AdMob ad unit ID.
   * @return `true` if an ad is ready to be shown, `false` otherwise.
   */
  protected abstract fun isAdAvailable(adUnitId: String): Boolean

  /**
   * True only while a preloaded ad is waiting; it becomes false after showAd polls it.
   */
  override fun isAdLoaded(): Boolean = isAdAvailable(adUnitId)

  /**
   * Polls for a preloaded ad instance. This consumes the ad from the preloader.
   *
   * @param adUnitId The AdMob ad unit ID.
   * @return The ad instance if available, otherwise `null`.
   */
  protected abstract fun pollAd(adUnitId: String): T?

  /**
   * Shows the given [ad] using the provided [callback] and default reward handling.
   *
   * @param ad The ad instance to show.
   * @param activity The activity context required for showing the full-screen content.
   * @param callback The format-specific [C] object containing the logic for handling ad events and
   *   rewards.
   * @param onUserEarnedReward An optional callback invoked when the user earns a reward (only
   *   applicable for rewarded ads).
   */
  protected abstract fun showWithCallback(
    ad: T,
    activity: Activity,
    callback: C,
    onUserEarnedReward: ((Reward) -> Unit)? = null,
  )

  /**
   * Starts the process of pre-loading the ad according to the configuration for the specific ad
   * format.
   *
   * @param adUnitId The AdMob ad unit ID.
   */
  protected abstract fun triggerPreload(adUnitId: String)

  /**
   * Preloading begins here, not in the constructor, so creating a handler does no network work.
   */
  override fun start() {
    triggerPreload(adUnitId)
  }

  /**
   * Creates a format-specific full screen content callback.
   *
   * @param onAdShown Action to be performed when the ad is shown.
   * @param onAdDismissed Action to be performed when the ad is dismissed, if any.
   * @param onAdFailedToShow Action to be performed when the ad fails to show, if any.
   * @return A format-specific callback object.
   */
  protected abstract fun createEventCallback(
    onAdShown: () -> Unit,
    onAdDismissed: (() -> Unit)?,
    onAdFailedToShow: (() -> Unit)?,
  ): C

  override fun showAd(
    activity: Activity,
    onAdShown: () -> Unit,
    onUserEarnedReward: ((Reward) -> Unit)?,
    onAdDismissed: (() -> Unit)?,
    onAdFailedToShow: (() -> Unit)?,
  ) {
    // Polling consumes the ad, so a second showAd right after needs a fresh preload.
    val ad = pollAd(adUnitId)
    if (ad != null) {
      val callback =
        createEventCallback(
          onAdShown = onAdShown,
          onAdDismissed = onAdDismissed,
          onAdFailedToShow = onAdFailedToShow,
        )
      // onAdShown is wired through the event callback, so it runs only if the ad actually shows.
      showWithCallback(
        ad = ad,
        activity = activity,
        callback = callback,
        onUserEarnedReward = onUserEarnedReward,
      )
    } else {
      // Failure is reported synchronously here, before the new preload starts, so the caller is
      // never left waiting for an ad that is not there.
      onAdFailedToShow?.invoke()
      // Trigger a new preload attempt if the ad wasn't ready
      triggerPreload(adUnitId)
    }
  }
}
