// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// a interstitial ad; see StandInAdService for what loading and showing do.
package com.google.android.libraries.ads.mobile.sdk.interstitial

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.StandInAdService

class InterstitialAd internal constructor(val adUnitId: String) {
    var adEventCallback: InterstitialAdEventCallback? = null
    private var shown = false

    fun show(activity: Activity) {
        val wasShown = shown
        shown = true
        StandInAdService.show("Interstitial", adUnitId, wasShown, adEventCallback)
    }

    companion object {
        @JvmStatic
        fun load(adRequest: AdRequest, adLoadCallback: AdLoadCallback<InterstitialAd>) =
            StandInAdService.load(adRequest, { InterstitialAd(adRequest.adUnitId) }, adLoadCallback)
    }
}
