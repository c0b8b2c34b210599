// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// a request for native ads of the given types.
package com.google.android.libraries.ads.mobile.sdk.nativead

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest

class NativeAdRequest private constructor(adUnitId: String, val nativeAdTypes: List<NativeAd.NativeAdType>) :
    BaseRequest(adUnitId) {
    class Builder(private val adUnitId: String, private val nativeAdTypes: List<NativeAd.NativeAdType>) {
        fun build() = NativeAdRequest(adUnitId, nativeAdTypes)
    }
}
