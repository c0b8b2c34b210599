/*
 * Drives the NativeCarousel and BannerCarousel singletons on a bare ViewPager2. Fake time advances
 * through idleFor, so loads, page binding and auto-scroll happen at known moments. Native tests
 * parse an ad-unit JSON list under a screen key, preload, bind the pager and read the ad headline
 * shown on a page. Banner tests parse a unit list, initialize the pager and read the MobileAds log
 * to see which units loaded. The singletons keep state between tests, so each test ends by
 * clearing resources or pausing auto-scroll; otherwise a running scroll timer could move a later
 * test's pager.
 */
package com.teldevan.ai.facedance.photo.animator.carousel

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.teldevan.ai.facedance.photo.animator.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CarouselTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java)
        .apply { get().setTheme(R.style.AppTheme) }.setup().get()
    /**
     * The pager is the activity's entire content, so it is attached and laid out, and its pages
     * get view holders.
     */
    private val pager = ViewPager2(activity).also { activity.setContentView(it) }

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

    /**
     * A holder exists only for a page that has been laid out, so the !! throws for a page not yet
     * created.
     */
    private fun page(position: Int): View =
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    private fun headlineAt(position: Int): String {
        val container = page(position).requireViewById<FrameLayout>(R.id.ad_container)
        // The native ad view is the container's first child, and its headline shows which ad bound
        // to the page.
        val adView = container.getChildAt(0) as NativeAdView
        return adView.requireViewById<TextView>(R.id.ad_headline).text.toString()
    }

    /** Two preloaded ads, set up on the pager for screen "test". */
    private fun startNativeCarousel(): NativeCarousel {
        val carousel = NativeCarousel.getInstance()
        // Two units are registered under screen "test" with keys c1 and c2. Preloading comes
        // before setup, and 10 ms of idle lets the preload's posted work run before the pages
        // bind.
        carousel.parseCarouselAdsJson("""[{"key":"c1","adId":"carousel-unit-1"},{"key":"c2","adId":"carousel-unit-2"}]""", "test")
        carousel.initialPreload(activity, "test")
        idleFor(10)
        carousel.setupViewPager(activity, pager, R.layout.ad_unified_main_home, "test")
        return carousel
    }

    @Test
    fun nativeCarouselShowsAPreloadedAdOnEachPageItScrollsTo() {
        val carousel = startNativeCarousel()
        // Half a second lets page 0 bind its ad.
        idleFor(500)
        assertEquals("Test ad", headlineAt(0))

        idleFor(5_500) // the auto-scroll step (5 s when remote config sets no delay)
        assertEquals(1, pager.currentItem)
        assertEquals("Test ad", headlineAt(1))
        carousel.clearResources()
    }

    @Test
    fun nativeCarouselShowsAnAdAgainOnAPageSwipedBackTo() {
        val carousel = startNativeCarousel()
        while (pager.currentItem < 8) idleFor(1_000) // the auto-scroll goes forward a page at a time
        while (pager.currentItem > 0) { // then the user goes back page by page
            pager.setCurrentItem(pager.currentItem - 1, true)
            idleFor(300)
        }
        // Page 0 was out of view for eight pages, yet on returning to it the page shows an ad
        // again.
        assertEquals("Test ad", headlineAt(0))
        carousel.clearResources()
    }

    @Test
    fun nativeCarouselWithNoKeysForAScreenStopsTheEarlierScreensCarousel() {
        val carousel = NativeCarousel.getInstance()
        carousel.parseCarouselAdsJson("""[{"key":"c1","adId":"carousel-unit-1"},{"key":"c2","adId":"carousel-unit-2"}]""", "test")
        // A second screen key gets an empty list. Setting up a pager for it hides that pager and
        // stops the auto-scroll that the "test" screen started, so after 5.5 s the first pager is
        // still on page 0.
        carousel.parseCarouselAdsJson("[]", "empty")
        carousel.setupViewPager(activity, pager, R.layout.ad_unified_main_home, "test")
        idleFor(500)
        val next = ViewPager2(activity)
        carousel.setupViewPager(activity, next, R.layout.ad_unified_main_home, "empty")
        assertEquals(View.GONE, next.visibility)
        idleFor(5_500)
        assertEquals(0, pager.currentItem)
        carousel.clearResources()
    }

    @Test
    fun bannerCarouselLoadsTheParsedUnitsPageByPage() {
        val carousel = BannerCarousel.getInstance()
        // Two units give one banner per page. After 500 ms page 0 holds its banner and hides its
        // loader. After the 5 s step the pager is on page 1 and both units are logged as loaded.
        carousel.parseJson("""[{"adId":"carousel-banner-a"},{"adId":"carousel-banner-b"}]""")
        carousel.initialize(activity, pager)
        idleFor(500)
        val first = page(0)
        assertTrue(first.requireViewById<FrameLayout>(R.id.bannerAdContainer).getChildAt(0) is AdView)
        assertEquals(View.GONE, first.requireViewById<View>(R.id.loader).visibility)

        idleFor(5_500)
        assertEquals(1, pager.currentItem)
        val loaded = ShadowLog.getLogsForTag("MobileAds").map { it.msg }
        assertTrue(loaded.containsAll(listOf("loaded carousel-banner-a", "loaded carousel-banner-b")))
        // Stops the singleton's scroll timer so it does not keep running into the next test.
        carousel.pauseAutoScroll()
    }

    @Test
    fun bannerCarouselKeepsItsUnitsWhenAListIsUnreadableOrEmpty() {
        val carousel = BannerCarousel.getInstance()
        carousel.parseJson("""[{"adId":"carousel-banner-a"}]""")
        // This list has an entry with id instead of adId and is rejected as a whole, and the empty
        // list below is rejected too. Only unit a remains, which the log check confirms by finding
        // no load of b.
        carousel.parseJson("""[{"adId":"carousel-banner-b"},{"id":"carousel-banner-c"}]""")
        carousel.parseJson("[]")
        carousel.initialize(activity, pager)
        idleFor(500)
        assertTrue(page(0).requireViewById<FrameLayout>(R.id.bannerAdContainer).getChildAt(0) is AdView)
        val loaded = ShadowLog.getLogsForTag("MobileAds").map { it.msg }
        assertTrue(loaded.toString(), "loaded carousel-banner-a" in loaded && "loaded carousel-banner-b" !in loaded)
        carousel.pauseAutoScroll()
    }
}
