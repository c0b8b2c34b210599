// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the answer to a load.
package com.google.android.libraries.ads.mobile.sdk.common

interface AdLoadCallback<T> {
    fun onAdLoaded(ad: T) {}
    fun onAdFailedToLoad(adError: LoadAdError) {}
}
