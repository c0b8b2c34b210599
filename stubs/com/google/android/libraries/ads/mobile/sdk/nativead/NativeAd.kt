// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// a native ad: its assets are plain text and a grey icon, with no video and no network.
package com.google.android.libraries.ads.mobile.sdk.nativead

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.google.android.libraries.ads.mobile.sdk.common.VideoController

class MediaContent(val hasVideoContent: Boolean, val videoController: VideoController?)

class NativeAd internal constructor(val adUnitId: String) {
    enum class NativeAdType { NATIVE }

    class Image(val drawable: Drawable)

    var adEventCallback: NativeAdEventCallback? = null
    val headline: String = "Test ad"
    val body: String? = "Stand-in native ad for $adUnitId"
    val callToAction: String? = "Open"
    val price: String? = null
    val store: String? = null
    val starRating: Double? = null
    val icon: Image? = Image(ColorDrawable(0xFF9E9E9E.toInt()))
    val mediaContent = MediaContent(false, null)

    fun destroy() {
        adEventCallback = null
    }
}
