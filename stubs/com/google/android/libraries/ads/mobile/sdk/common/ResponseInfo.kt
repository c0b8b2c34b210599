// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// what answered an ad request.
package com.google.android.libraries.ads.mobile.sdk.common

class ResponseInfo(val adUnitId: String) {
    override fun toString() = "ResponseInfo(adUnitId=$adUnitId)"
}
