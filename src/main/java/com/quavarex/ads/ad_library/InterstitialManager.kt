/*
 * Shows full-screen interstitial ads with the Google mobile ads SDK along two paths: show() loads
 * a fresh ad on demand behind a full-window loading dialog, while startPreloading() registers an
 * ad unit with the SDK preloader so that pollAndShow() can later take a ready ad and show it after
 * a half-second dialog. Both paths attach an event callback that dismisses the dialog and calls
 * onClosed when the ad closes or fails to show, and forward paid-event revenue to AnalyticsLogger.
 * The isShowing flag is shared state used only by show(). pollAndShow() finds an ad only if
 * startPreloading() ran earlier for the same ad unit id.
 */
package com.quavarex.ads.ad_library

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader

import kotlin.jvm.JvmStatic

object InterstitialManager {
    private const val TAG = "InterstitialManager"
    /**
     * Set when show() begins a request and cleared only by its load-failure, dismissal or
     * show-failure callbacks, so a request that never reaches one of those blocks every later
     * show() call.
     */
    private var isShowing = false
    private val preloadedAds = mutableMapOf<String, InterstitialAd>()
    
    /**
     * Non-cancelable, untitled white dialog that covers the activity while an ad is pending.
     * show() and dismiss() check dialog.isShowing first, so calling either one twice does nothing
     * extra.
     */
    class LoadingDialog(context: Context) {
        private val dialog: Dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_interstitial_dialog, null)
            setContentView(view)
            window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.WHITE))
            // MATCH_PARENT for both width and height, so the dialog fills the window.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
        }

        fun show() {
            if (!dialog.isShowing) dialog.show()
        }

        fun dismiss() {
            if (dialog.isShowing) {
                val context = dialog.context
                if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                    dialog.dismiss()
                    return
                }
                dialog.dismiss()
            }
        }
    }

    @JvmStatic
    fun show(
        activity: Activity,
        adUnitId: String,
        onClosed: (() -> Unit)? = null
    ) {
        // Skips the request while one from show() is loading or its ad is on screen; pollAndShow()
        // neither reads nor sets this flag.
        if (isShowing) return
        isShowing = true
        // Each call builds its own dialog, and the callbacks below capture it, so each request
        // dismisses only its own dialog.
        val loadingDialog = LoadingDialog(activity)
        loadingDialog.show()

        val adRequest = AdRequest.Builder(adUnitId).build()
        
        InterstitialAd.load(
            adRequest,
            object : AdLoadCallback<InterstitialAd> {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "Load failed: ${error.message}")
                    isShowing = false
                    loadingDialog.dismiss()
                    // onClosed also runs when loading fails, so the caller's next step goes ahead
                    // with or without an ad.
                    onClosed?.invoke()
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    // The event callback is attached before ad.show() so that dismissal, failure
                    // and paid events all reach it.
                    ad.adEventCallback =
                        object : InterstitialAdEventCallback {
                            override fun onAdDismissedFullScreenContent() {
                                isShowing = false
                                loadingDialog.dismiss()
                                onClosed?.invoke()
                            }

                            override fun onAdFailedToShowFullScreenContent(
                                error: FullScreenContentError
                            ) {
                                isShowing = false
                                loadingDialog.dismiss()
                                onClosed?.invoke()
                            }

                            override fun onAdPaid(value: AdValue) {
                                val valueMicros = value.valueMicros
                                val currency = value.currencyCode
                                // Micros are millionths of the currency unit. Dividing by a Double
                                // keeps the fraction, so 1_500_000 micros becomes 1.5 rather than
                                // 1.
                                val revenue = valueMicros / 1_000_000.0
                                AnalyticsLogger.logAdImpressionRevenue(activity, revenue, currency)
                                AnalyticsLogger.logAdRevenue(activity, revenue, currency)
                                AnalyticsLogger.logContinuousRevenue(activity, revenue)
                            }
                        }
                    // The dialog closes just before the ad appears. Later dismiss() calls in the
                    // event callbacks find it hidden and do nothing.
                    loadingDialog.dismiss()
                    // The flag, raised when the request started, stays up until the ad closes.
                    isShowing = true
                    ad.show(activity)
                }
            }
        )
    }

    @JvmStatic
    fun startPreloading(adUnitId: String) {
        val callback = object : PreloadCallback {
            override fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {
                Log.d(TAG, "Ad preloaded for $preloadId")
            }

            override fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {
                Log.d(TAG, "Preload failed: ${adError.message}")
            }

            override fun onAdsExhausted(preloadId: String) {
                Log.d(TAG, "Ads exhausted for $preloadId")
            }
        }

        val adRequest = AdRequest.Builder(adUnitId).build()
        val preloadConfig = PreloadConfiguration(adRequest)
        
        // The preloader is keyed by adUnitId, which is the same key pollAndShow() passes to
        // pollAd().
        InterstitialAdPreloader.start(adUnitId, preloadConfig, callback)
    }

    @JvmStatic
    fun pollAndShow(
        activity: Activity,
        adUnitId: String,
        onClosed: (() -> Unit)? = null
    ) {
        // pollAd returns null when no preloaded ad is buffered for this id, for example when
        // preloading was never started or the buffer is empty.
        val ad = InterstitialAdPreloader.pollAd(adUnitId)
        if (ad == null) {
            Log.d(TAG, "No preloaded ad available.")
            // With no ad ready, onClosed runs at once and no dialog is shown.
            onClosed?.invoke()
            return
        }

        // The dialog stays up through the 500 ms delay and under the ad. It is dismissed only by
        // the event callbacks or the catch block below.
        val dialog = LoadingDialog(activity).apply { show() }
        
        // The task is posted to the main looper, so ad.show() and the dialog calls run on the UI
        // thread about 500 ms later.
        Handler(Looper.getMainLooper()).postDelayed({
            ad.adEventCallback = object : InterstitialAdEventCallback {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad dismissed.")
                    dialog.dismiss()
                    onClosed?.invoke()
                }

                override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
                    Log.d(TAG, "Ad failed to show.")
                    dialog.dismiss()
                    onClosed?.invoke()
                }

                override fun onAdPaid(value: AdValue) {
                    Log.d(TAG, "Paid event: ${value.valueMicros} ${value.currencyCode}")
                    val revenue = value.valueMicros / 1_000_000.0
                    val currency = value.currencyCode
                    
                    AnalyticsLogger.logAdImpressionRevenue(activity, revenue, currency)
                    AnalyticsLogger.logAdRevenue(activity, revenue, currency)
                    AnalyticsLogger.logContinuousRevenue(activity, revenue)
                }

                override fun onAdImpression() {
                    Log.d(TAG, "Ad impression recorded.")
                }
            }

            // If show() throws, neither event callback fires, so this block dismisses the dialog
            // and calls onClosed itself.
            try {
                ad.show(activity)
            } catch (e: Exception) {
                Log.e(TAG, "Error showing interstitial", e)
                dialog.dismiss()
                onClosed?.invoke()
            }
        }, 500)
    }
}
