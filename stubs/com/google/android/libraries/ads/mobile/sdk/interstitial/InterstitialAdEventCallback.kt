// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the events of a interstitial ad.
package com.google.android.libraries.ads.mobile.sdk.interstitial

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentEventCallback

interface InterstitialAdEventCallback : FullScreenContentEventCallback
