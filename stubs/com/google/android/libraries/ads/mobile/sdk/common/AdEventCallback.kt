// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the events an ad reports, shared by every format's event callback.
package com.google.android.libraries.ads.mobile.sdk.common

interface AdEventCallback {
    fun onAdImpression() {}
    fun onAdClicked() {}
    fun onAdPaid(value: AdValue) {}
}

interface FullScreenContentEventCallback : AdEventCallback {
    fun onAdShowedFullScreenContent() {}
    fun onAdDismissedFullScreenContent() {}
    fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {}
}
