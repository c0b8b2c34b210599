/*
 * Loads Google Mobile Ads rewarded ads and shows them, keeping the single current ad in the shared
 * rewardedAd field. There are two paths. loadAd stores the ad and installs its event callback,
 * then a later showAd displays it. loadAndShow covers the screen with a LoadingDialog, loads,
 * dismisses the dialog and immediately shows through showLoadedAd. Each path installs its own
 * callback, and dismissal or a failed show clears the field, so another load is needed. Revenue
 * from onAdPaid is logged only on the loadAd path.
 */
package com.quavarex.ads.ad_library

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.Window
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback
import kotlin.jvm.JvmStatic

object RewardedAdManager {
    private const val TAG = "RewardedAdManager"
    /**
     * Shared by both paths and public, so a newer load replaces any earlier ad, whichever path
     * loaded it.
     */
    var rewardedAd: RewardedAd? = null
    private var currentAdUnitId: String? = null


    @JvmStatic
    fun loadAd(context: Context, adUnitId: String, listener: RewardedAdListener?) {
        currentAdUnitId = adUnitId
        val adRequest = AdRequest.Builder(adUnitId).build()

        RewardedAd.load(adRequest, object : AdLoadCallback<RewardedAd> {
            override fun onAdLoaded(ad: RewardedAd) {
                Log.d(TAG, "Ad loaded with ID: $adUnitId")
                rewardedAd = ad
                // Callbacks are attached at load time, so dismissal, show-failure and paid events
                // reach the listener passed to loadAd, not the one later passed to showAd.
                setupCallbacks(context, listener)
                listener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e(TAG, "Ad failed to load: ${adError.message}")
                rewardedAd = null
                listener?.onAdFailedToLoad(adError.message)
            }
        })
    }

    @JvmStatic
    fun isAdLoaded(): Boolean {
        // True from a successful load until dismissal or a failed show clears the field, including
        // while the ad is still on screen.
        return rewardedAd != null
    }

    @JvmStatic
    fun showAd(activity: Activity, listener: RewardedAdListener?) {
        if (rewardedAd != null) {
            rewardedAd?.show(activity) { rewardItem ->
                listener?.onRewardEarned(rewardItem.amount, rewardItem.type)
            }
            // Called as soon as show is requested, not when the SDK reports the ad on screen; a
            // later display failure still arrives through the callback from setupCallbacks.
            listener?.onAdShown()
        } else {
            // With no stored ad, failure is reported at once with this fixed message and nothing
            // is loaded.
            listener?.onAdFailedToShow("Ad not ready")
            Log.e(TAG, "Ad not ready!")
        }
    }

    @JvmStatic
    fun loadAndShow(activity: Activity, adUnitId: String, listener: LoadAndShowListener?) {
        listener?.onAdLoading()

        val loadingDialog = LoadingDialog(activity)
        // The dialog cannot be cancelled by the user, so it stays up until one of the two load
        // callbacks dismisses it.
        loadingDialog.show()

        val adRequest = AdRequest.Builder(adUnitId).build()

        RewardedAd.load(adRequest, object : AdLoadCallback<RewardedAd> {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                listener?.onAdLoaded()

                // The dialog goes away before the show request, so it is not left open behind or
                // after the ad.
                loadingDialog.dismiss()
                showLoadedAd(activity, listener)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                rewardedAd = null
                loadingDialog.dismiss()
                listener?.onAdFailedToLoad(adError.message)
            }
        })
    }

    /**
     * The context is captured only for the revenue logging in onAdPaid.
     */
    private fun setupCallbacks(context: Context, listener: RewardedAdListener?) {
        rewardedAd?.adEventCallback = object : RewardedAdEventCallback {
            override fun onAdDismissedFullScreenContent() {
                // Clearing here makes isAdLoaded false, so a fresh loadAd is required before the
                // next showAd.
                rewardedAd = null
                listener?.onAdDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
                rewardedAd = null
                listener?.onAdFailedToShow(error.message)
            }

            override fun onAdPaid(adValue: AdValue) {
                // valueMicros is in millionths of the currency named by currencyCode, so 1_500_000
                // micros becomes 1.5 in that currency.
                val revenue = adValue.valueMicros / 1_000_000.0
                val currency = adValue.currencyCode

                // The same revenue value goes to three loggers; only the continuous one is given
                // no currency.
                AnalyticsLogger.logAdImpressionRevenue(context, revenue, currency)
                AnalyticsLogger.logAdRevenue(context, revenue, currency)
                AnalyticsLogger.logContinuousRevenue(context, revenue)
            }
        }
    }
    /**
     * Replacing the callback set here means ads shown on this path report no paid events, and
     * onAdShown comes from the SDK once the content is displayed.
     */
    private fun showLoadedAd(activity: Activity, listener: LoadAndShowListener?) {
        if (rewardedAd != null) {
            rewardedAd?.adEventCallback = object : RewardedAdEventCallback {
                override fun onAdDismissedFullScreenContent() {
                    rewardedAd = null
                    listener?.onAdDismissed()
                }

                override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
                    rewardedAd = null
                    listener?.onAdFailedToShow(error.message)
                }

                override fun onAdShowedFullScreenContent() {
                    listener?.onAdShown()
                }
            }

            rewardedAd?.show(activity) { rewardItem ->
                listener?.onRewardEarned(rewardItem.amount, rewardItem.type)
            }
        } else {
            listener?.onAdFailedToShow("Ad not ready")
        }
    }

    /**
     * Its calls come from two places. Loaded, load failure, dismissal and SDK show failure go to
     * the loadAd listener, while reward, shown and the not-ready failure go to the showAd
     * listener.
     */
    interface RewardedAdListener {
        fun onAdLoaded()
        fun onAdFailedToLoad(error: String)
        fun onRewardEarned(amount: Int, type: String)
        fun onAdDismissed()
        fun onAdFailedToShow(error: String)
        fun onAdShown()
    }

    interface LoadAndShowListener {
        fun onAdLoading()
        fun onAdLoaded()
        fun onAdFailedToLoad(error: String)
        fun onAdDismissed()
        fun onRewardEarned(amount: Int, type: String)
        fun onAdFailedToShow(error: String)
        fun onAdShown()
    }

    interface OnRewardReceivedListener {
        fun onReward(amount: Int, type: String)
    }

    /**
     * Wraps a full-screen, white-backed, non-cancellable, untitled dialog built from the
     * interstitial loading layout.
     */
    class LoadingDialog(private val context: Context) {
        private val dialog: Dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setContentView(LayoutInflater.from(context)
                .inflate(R.layout.dialog_interstitial_dialog, null))


            window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.WHITE))
            window?.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.MATCH_PARENT)
        }

        fun show() {
            // The guard makes repeated show calls harmless while the dialog is already up.
            if (!dialog.isShowing) {
                dialog.show()
            }
        }

        fun dismiss() {
            if (dialog.isShowing) {
                // Finishing or destroyed activities are detected here and their window is left to
                // close with them, since dismissing it then can throw.
                if (context is Activity) {
                    if (!context.isFinishing && !context.isDestroyed) {
                        dialog.dismiss()
                    }
                    return
                }
                // A context that is not an Activity has no finishing state to check, so the dialog
                // is dismissed directly.
                dialog.dismiss()
            }
        }
    }
}
