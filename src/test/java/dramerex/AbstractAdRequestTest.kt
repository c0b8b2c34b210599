/*
 * Tests how an AbstractAdRequest renders an ad and how a NativeAdSignal writes into SDK Signals,
 * running under Robolectric. Each render test builds an anonymous subclass through request(),
 * whose renderAd runs the given lambda. It then calls render inside runBlocking and checks the
 * result returned, the ids recorded or the class of the error thrown. The shared traceMetaSet goes
 * into every request, so a test can read back what render recorded there.
 */
package dramerex

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions
import com.google.android.libraries.ads.mobile.sdk.internal.signals.Signals
import com.google.android.libraries.ads.mobile.sdk.internal.signals.VideoOptionsSignal
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AbstractAdRequestTest {
    private val traceMetaSet = TraceMetaSet()

    /**
     * Only the render timeout and the renderer vary between tests; the ad unit, the format names
     * and the "render-1" id are fixed here.
     */
    private fun request(renderTimeout: Long, renderer: suspend () -> RenderResult) = object : AbstractAdRequest(
        traceMetaSet, AdRequest.Builder("native-unit").build(), RequestType.NATIVE, 5_000L, 0,
        AdConfiguration("native", "option", renderTimeout), CommonConfiguration(), ServerTransaction(),
        "render-1", PlacementIdWrapper(null),
    ) {
        override suspend fun renderAd(renderForPreview: Boolean) = renderer()
    }

    @Test
    fun renderReturnsTheRenderersResultWithItsIdsRecorded() {
        val success = RenderSuccess("ad")
        assertSame(success, runBlocking { request(1_000L) { success }.render("trace-9", 7) })
        with(traceMetaSet.renderMeta) {
            // Compared by position: "render-1" comes from the constructor, "trace-9" and 7 from
            // the render call, and "option" and "native" from the AdConfiguration.
            assertEquals(listOf("render-1", "trace-9", 7, "option", "native"),
                listOf(renderId, traceId, rendererId, customOption, adFormat))
        }
    }

    @Test
    fun renderPastItsTimeoutGivesRenderTimeout() {
        // A 50 ms timeout against a 10,000 ms delay expects render to stop waiting and return
        // RenderTimeout instead of the late success.
        val result = runBlocking { request(50L) { delay(10_000L); RenderSuccess("late") }.render("t", 1) }
        assertTrue(result is RenderTimeout)
    }

    @Test
    fun rendererErrorsAreWrappedExceptPassThrough() {
        val passThrough = PassThroughException("keep")
        // Each pair holds the error thrown and the exact class expected out of render.
        for ((thrown, expected) in listOf(IllegalStateException("x") to RenderInternalException::class.java,
                passThrough to PassThroughException::class.java)) {
            try {
                runBlocking { request(1_000L) { throw thrown }.render("t", 1) }
                // fail throws an AssertionError, which is an Error and not an Exception, so the
                // catch below does not swallow it.
                fail("no error")
            } catch (e: Exception) {
                // An exact class match, so a subclass of the expected type would fail.
                assertEquals(expected, e.javaClass)
            }
        }
    }

    @Test
    fun nativeSignalOverwritesSignalsButKeepsTemplatesWhenNoneGiven() {
        // Both fields are preset so the test can tell which ones applyTo overwrites and which it
        // leaves alone.
        val signals = Signals().apply { nativeTemplates = listOf("kept"); usesMediaView = true }
        NativeAdSignal(3, null, null, null, null, null, null, null,
            VideoOptions(startMuted = false, clickToExpandRequested = true), null, 1, null, 2).applyTo(signals)
        assertEquals(listOf("kept"), signals.nativeTemplates)
        // It was preset to true, so null here shows applyTo wrote a null over it.
        assertNull(signals.usesMediaView)
        // customControlsRequested takes the VideoOptions default of false, which gives the third
        // false.
        assertEquals(VideoOptionsSignal(false, true, false), signals.videoOptionsSignal)
        assertEquals(listOf(3, 1, 2), listOf(signals.nativeVersion, signals.adChoicesPlacement, signals.numberOfAdsRequested))
    }
}
