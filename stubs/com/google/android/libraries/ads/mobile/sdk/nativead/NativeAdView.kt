// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the view that holds a native ad's asset views. Registering an ad reports its impression and its pay.
package com.google.android.libraries.ads.mobile.sdk.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.common.StandInAdService

class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var storeView: View? = null

    fun registerNativeAd(nativeAd: NativeAd, mediaView: MediaView?) {
        // This reports at once, while the real SDK waits until the ad is on screen.
        StandInAdService.impression(nativeAd.adUnitId, nativeAd.adEventCallback)
    }
}
