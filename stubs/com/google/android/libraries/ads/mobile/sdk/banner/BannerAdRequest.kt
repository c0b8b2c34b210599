// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// a request for a banner of a given size.
package com.google.android.libraries.ads.mobile.sdk.banner

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest

class BannerAdRequest private constructor(adUnitId: String, val adSize: AdSize) : BaseRequest(adUnitId) {
    class Builder(private val adUnitId: String, private val adSize: AdSize) {
        fun build() = BannerAdRequest(adUnitId, adSize)
    }
}
