// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// a request for a full-screen ad.
package com.google.android.libraries.ads.mobile.sdk.common

class AdRequest private constructor(adUnitId: String) : BaseRequest(adUnitId) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequest(adUnitId)
    }
}
