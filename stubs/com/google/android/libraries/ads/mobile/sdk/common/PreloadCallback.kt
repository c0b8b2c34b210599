// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// a preloader's reports.
package com.google.android.libraries.ads.mobile.sdk.common

interface PreloadCallback {
    fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {}
    fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {}
    fun onAdsExhausted(preloadId: String) {}
}
