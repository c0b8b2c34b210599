// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the answers of a native ad load.
package com.google.android.libraries.ads.mobile.sdk.nativead

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

interface NativeAdLoaderCallback {
    fun onNativeAdLoaded(nativeAd: NativeAd) {}
    fun onCustomNativeAdLoaded(customNativeAd: CustomNativeAd) {}
    fun onBannerAdLoaded(bannerAd: BannerAd) {}
    fun onAdLoadingCompleted() {}
    fun onAdFailedToLoad(adError: LoadAdError) {}
}
