// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// a loaded banner.
package com.google.android.libraries.ads.mobile.sdk.banner

class BannerAd internal constructor(val adUnitId: String) {
    var adEventCallback: BannerAdEventCallback? = null

    fun destroy() {
        adEventCallback = null
    }
}
