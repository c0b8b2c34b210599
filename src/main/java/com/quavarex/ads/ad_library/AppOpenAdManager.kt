/*
 * Shows a preloaded full-screen app-open ad each time the whole app returns to the foreground,
 * once init has registered the object with the process lifecycle. The ad unit id has to be set
 * first, since preloadAd and showAdIfAvailable both return silently while it is null. An activity
 * must also be supplied before anything can appear. showAdIfAvailable takes a ready ad from the
 * preloader and shows it on the main thread. The shared isShowingAd flag keeps a second show from
 * starting while one is up. After a dismiss, a show failure or an empty poll, another preload
 * starts and the optional onClosed callback runs. Paid events are converted from micros and passed
 * to AnalyticsLogger.
 */
package com.quavarex.ads.ad_library

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdPreloader
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import java.lang.ref.WeakReference

object AppOpenAdManager : DefaultLifecycleObserver {

    /**
     * Set before the show is posted and cleared on dismiss, show failure or a thrown show. While
     * it is true, foreground starts and explicit calls return at once.
     */
    private var isShowingAd = false

    private var currentActivity: WeakReference<Activity>? = null

    private const val TAG = "AppOpenAdManager"
    /**
     * Null until setAdUnitId runs; preloading and showing do nothing until then.
     */
    private var adUnitId: String? = null

    @JvmStatic
    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    fun init(application: Application) {
        // Observing the process lifecycle makes onStart fire when the app as a whole comes to the
        // foreground, not once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun preloadAd() {
        val id = adUnitId ?: return
        
        val adRequest = AdRequest.Builder(id).build()
        val preloadConfiguration = PreloadConfiguration(adRequest)
        
        // The preloader is keyed by the ad unit id, which pollAd uses again later, so both calls
        // see the same pool.
        AppOpenAdPreloader.start(id, preloadConfiguration, object : PreloadCallback {
            override fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {
                Log.d(TAG, "App Open Ad preloaded: $preloadId")
            }

            override fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {
                Log.e(TAG, "App Open Ad failed to preload: ${adError.message}")
            }

            override fun onAdsExhausted(preloadId: String) {
                Log.d(TAG, "App Open Ads exhausted: $preloadId")
            }
        })
    }

    /**
     * The activity is held weakly and a destroyed one is not used, so the caller has to keep it
     * current.
     */
    fun setCurrentActivity(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    /**
     * No onClosed is passed here, so only the flag and the next preload react to the outcome.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Try to show app open ad when app goes to foreground
        showAdIfAvailable()
    }

    /**
     * onClosed runs once on a dismiss, a show failure, a thrown show or an empty poll. It does not
     * run on the early returns: an ad already showing, no id, or no live activity.
     */
    fun showAdIfAvailable(onClosed: (() -> Unit)? = null) {
        if (isShowingAd) return

        val id = adUnitId ?: return
        // A collected or destroyed activity ends the call here, with no preload and no onClosed.
        val activity = currentActivity?.get()?.takeIf { !it.isDestroyed } ?: return

        // Poll for a preloaded ad
        val appOpenAd: AppOpenAd? = AppOpenAdPreloader.pollAd(id)
        
        if (appOpenAd != null) {
            // Set synchronously, before the posted show runs, so a second call in between is
            // rejected.
            isShowingAd = true
            
            appOpenAd.adEventCallback = object : AppOpenAdEventCallback {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(TAG, "App Open Ad dismissed")
                    isShowingAd = false
                    // Preload the next ad
                    preloadAd()
                    onClosed?.invoke()
                }

                override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
                    Log.e(TAG, "App Open Ad failed to show: ${error.message}")
                    isShowingAd = false
                    preloadAd()
                    onClosed?.invoke()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdPaid(value: AdValue) {
                    val micros = value.valueMicros
                    // Dividing by a Double keeps the fraction: valueMicros 1_500_000 gives 1.5
                    // currency units.
                    val revenue = micros / 1_000_000.0
                    val currencyCode = value.currencyCode

                    // Log ad_impression_revenue, ad_revenue and continuous revenue
                    AnalyticsLogger.logAdImpressionRevenue(activity, revenue, currencyCode)
                    AnalyticsLogger.logAdRevenue(activity, revenue, currencyCode)
                    AnalyticsLogger.logContinuousRevenue(activity, revenue)
                }
            }
            
            // The catch only covers exceptions thrown by show itself inside the posted block.
            Handler(Looper.getMainLooper()).post {
                try {
                    appOpenAd.show(activity)
                } catch (e: Exception) {
                    Log.e(TAG, "Error showing App Open Ad: ${e.message}")
                    // This path resets the flag and notifies the caller but starts no new preload.
                    isShowingAd = false
                    onClosed?.invoke()
                }
            }
        } else {
            Log.d(TAG, "No preloaded App Open Ad available")
            // Starts a preload so a later foreground start may find an ad; onClosed still runs so
            // a waiting caller can go on.
            preloadAd()
            onClosed?.invoke()
        }
    }
}
