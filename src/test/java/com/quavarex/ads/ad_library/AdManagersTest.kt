/*
 * Robolectric tests for the ad library's managers, run in one activity themed with the app's
 * AppTheme. Results are read from two log tags: MobileAds "shown" lines counted per unit, and
 * FirebaseAnalytics "logEvent:" lines reduced to their event names. Loads and Shows record which
 * load and show callbacks arrived, and in what order. The tests cover native ads preloaded under a
 * key then shown, custom-design native ads, banners, interstitials, app-open ads, and the revenue
 * and ad-LTV events that shown ads log.
 */
package com.quavarex.ads.ad_library

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.teldevan.ai.facedance.photo.animator.R as AppR
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdManagersTest {
    /**
     * The theme is set on the built activity before setup() runs onCreate, so views later inflated
     * from this context resolve the app's theme attributes.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java)
        .apply { get().setTheme(AppR.style.AppTheme) }.setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shown(format: String, unitId: String) =
        ShadowLog.getLogsForTag("MobileAds").count { it.msg == "$format ad shown: $unitId" }

    /**
     * Keeps only the event name: the "logEvent: " prefix is removed and everything from the first
     * space on is dropped.
     */
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics")
        .map { it.msg.removePrefix("logEvent: ").substringBefore(' ') }

    /**
     * Counts successful loads and keeps the last failure, so a test can tell "loaded once" from
     * "failed".
     */
    private class Loads : AdLoadListener {
        var loaded = 0
        var error: LoadAdError? = null
        override fun onLoaded() { loaded++ }
        override fun onFailed(error: LoadAdError?) { this.error = error }
    }

    /**
     * Records each show outcome in arrival order, so one list can check a sequence of shows.
     */
    private class Shows : AdShowListener {
        val outcomes = mutableListOf<String>()
        override fun onAdShown() { outcomes += "shown" }
        override fun onAdNotAvailable() { outcomes += "not available" }
        override fun onAdFailed(error: Exception?) { outcomes += "failed" }
    }

    @Test
    fun preloadedNativeAdFillsTheUnifiedLayoutOnce() {
        val loads = Loads()
        // The ad is cached under the key "onboarding", which showNativeAdOnBoarding later uses to
        // find it.
        NativeAdManager.preloadNativeAd(activity, "onboarding", "native-unit-1", loads)
        idle()
        assertEquals(1, loads.loaded)

        val container = FrameLayout(activity)
        val shows = Shows()
        NativeAdManager.showNativeAdOnBoarding("onboarding", activity, container, R.layout.unified_ad, shows)
        // The shown ad is inflated from the unified layout and added as the container's first
        // child.
        val adView = container.getChildAt(0) as NativeAdView
        assertEquals(View.VISIBLE, container.visibility)
        // The headline text is filled in, the headline view is the one registered on NativeAdView,
        // and the price view is hidden with GONE.
        assertEquals("Test ad", adView.requireViewById<TextView>(R.id.ad_headline).text.toString())
        assertTrue(adView.headlineView === adView.requireViewById<View>(R.id.ad_headline))
        assertEquals(View.GONE, adView.requireViewById<View>(R.id.ad_price).visibility)

        // The cached ad was used up: a second show finds none.
        NativeAdManager.showNativeAdOnBoarding("onboarding", activity, container, R.layout.unified_ad, shows)
        // The second attempt reports "not available" and hides the container.
        assertEquals(listOf("shown", "not available"), shows.outcomes)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun customDesignNativeAdReplacesTheEarlierOneInItsContainer() {
        val container = FrameLayout(activity)
        // Two loads into the same container must leave one NativeAdView after idling, so a later
        // ad replaces the earlier one instead of being added beside it.
        NativeAdManager.loadNativeAdCustomDesign(activity, container, "native-unit-3", AppR.layout.ad_custom_native)
        NativeAdManager.loadNativeAdCustomDesign(activity, container, "native-unit-3", AppR.layout.ad_custom_native)
        idle()
        assertEquals(1, container.childCount)
        assertTrue(container.getChildAt(0) is NativeAdView)
    }

    @Test
    fun nativeAdWithEmptyUnitIdReachesTheFailureListener() {
        val loads = Loads()
        // An empty unit id must end in onFailed with a non-null error and no onLoaded.
        NativeAdManager.preloadNativeAd(activity, "broken", "", loads)
        idle()
        assertNotNull(loads.error)
        assertEquals(0, loads.loaded)
    }

    @Test
    fun bannerShowsInItsContainerAndHidesItOnFailure() {
        val container = FrameLayout(activity)
        val loader = View(activity)
        // Once the banner loads, the AdView in the container is visible and the loader view passed
        // in is hidden.
        BannerManager.loadBanner(container, activity, "banner-unit-1", loader)
        idle()
        val adView = container.getChildAt(0) as AdView
        assertEquals(View.VISIBLE, adView.visibility)
        assertEquals(View.GONE, loader.visibility)
        assertEquals(1, adView.childCount)

        val failing = FrameLayout(activity)
        // A failing load with no loader view must still hide its container.
        BannerManager.loadBanner(failing, activity, "", null)
        idle()
        assertEquals(View.GONE, failing.visibility)
    }

    @Test
    fun interstitialShowsAndClosesWhetherLoadedOrPreloaded() {
        var closed = 0
        // show loads and then shows the ad; the close callback runs once after the ad closes.
        InterstitialManager.show(activity, "inter-unit-1") { closed++ }
        idle()
        assertEquals(1, shown("Interstitial", "inter-unit-1"))
        assertEquals(1, closed)

        // Nothing preloaded: closes at once without an ad.
        InterstitialManager.pollAndShow(activity, "inter-unit-2") { closed++ }
        assertEquals(2, closed)
        // Once preloading has filled the unit, pollAndShow shows the ad within the simulated
        // second that follows, and its close callback brings the count to 3.
        InterstitialManager.startPreloading("inter-unit-2")
        idle()
        InterstitialManager.pollAndShow(activity, "inter-unit-2") { closed++ }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(1, shown("Interstitial", "inter-unit-2"))
        assertEquals(3, closed)
    }

    @Test
    fun appOpenAdShowsThePreloadedAd() {
        // The unit id and current activity are set first because showAdIfAvailable needs both.
        AppOpenAdManager.setAdUnitId("open-unit-1")
        AppOpenAdManager.setCurrentActivity(activity)
        var closed = 0
        AppOpenAdManager.showAdIfAvailable { closed++ }
        assertEquals(1, closed) // none preloaded yet: closes at once and starts a preload
        idle()
        // After the looper has run the preload, the second call shows the ad and closes once more.
        AppOpenAdManager.showAdIfAvailable { closed++ }
        idle()
        assertEquals(1, shown("AppOpen", "open-unit-1"))
        assertEquals(2, closed)
    }

    @Test
    fun shownAdsLogTheirRevenueAndTwoImpressionsMakeOneCent() {
        // A native impression logs one Ad_Impression_Revenue event but not yet enough for
        // Total_Ads_Revenue_001.
        NativeAdManager.preloadNativeAd(activity, "paid", "native-unit-2", null)
        idle()
        NativeAdManager.showNativeAdOnBoarding("paid", activity, FrameLayout(activity), R.layout.unified_ad, Shows())
        assertEquals(1, events().count { it == "Ad_Impression_Revenue" })
        assertTrue(events().none { it == "Total_Ads_Revenue_001" })

        // The interstitial adds the second impression, and together the two cross one cent, which
        // logs Total_Ads_Revenue_001 exactly once.
        InterstitialManager.show(activity, "inter-unit-3") {}
        idle()
        assertEquals(2, events().count { it == "Ad_Impression_Revenue" })
        assertEquals(1, events().count { it == "Total_Ads_Revenue_001" })
    }

    @Test
    fun revenueFiresLtvThresholdsOncePerDayAndContinuousRevenueAtOneCent() {
        val context = RuntimeEnvironment.getApplication()
        // With thresholds 0.05, 0.10 and 0.20, the total 0.04 crosses none; 0.06 crosses 0.05,
        // giving Top30; 0.07 adds nothing; then 0.27 crosses both 0.10 and 0.20 in one call,
        // logging Top20 then Top10.
        AdLtvManager.setThresholds(0.05, 0.10, 0.20)
        AnalyticsLogger.logAdRevenue(context, 0.04, "EUR")
        assertTrue(events().none { it.startsWith("AdLTV") })
        AnalyticsLogger.logAdRevenue(context, 0.02, "EUR")
        AnalyticsLogger.logAdRevenue(context, 0.01, "EUR")
        assertEquals(listOf("AdLTV_OneDay_Top30Percent"), events())
        AnalyticsLogger.logAdRevenue(context, 0.2, "EUR")
        assertEquals(listOf("AdLTV_OneDay_Top30Percent", "AdLTV_OneDay_Top20Percent", "AdLTV_OneDay_Top10Percent"), events())

        // Clearing the log lets the continuous-revenue checks see only their own events.
        ShadowLog.reset()
        // Two calls of 0.004 sum to 0.008, under one cent; by the fourth call the sum of 0.016 has
        // crossed 0.01 once, and exactly one event results.
        AnalyticsLogger.logContinuousRevenue(context, 0.004)
        AnalyticsLogger.logContinuousRevenue(context, 0.004)
        assertTrue(events().isEmpty())
        AnalyticsLogger.logContinuousRevenue(context, 0.004)
        AnalyticsLogger.logContinuousRevenue(context, 0.004)
        assertEquals(listOf("Total_Ads_Revenue_001"), events())
    }
}
