// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// a banner size in dp.
package com.google.android.libraries.ads.mobile.sdk.banner

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        /** An anchored adaptive banner: the given width, a height of a sixth of it within 50..90. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, (width / 6).coerceIn(50, 90))
    }
}
