// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the native ad loader: answers one native ad (or a LoadAdError) on the main thread.
package com.google.android.libraries.ads.mobile.sdk.nativead

import com.google.android.libraries.ads.mobile.sdk.common.StandInAdService

object NativeAdLoader {
    @JvmStatic
    fun load(adRequest: NativeAdRequest, adLoaderCallback: NativeAdLoaderCallback) =
        StandInAdService.load(adRequest, { NativeAd(adRequest.adUnitId) }, { ad ->
            adLoaderCallback.onNativeAdLoaded(ad)
            adLoaderCallback.onAdLoadingCompleted()
        }, adLoaderCallback::onAdFailedToLoad)
}
