// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// an app-open ad; see StandInAdService for what showing does.
package com.google.android.libraries.ads.mobile.sdk.appopen

import android.app.Activity
import com.google.android.libraries.ads.mobile.sdk.common.StandInAdService

class AppOpenAd internal constructor(val adUnitId: String) {
    var adEventCallback: AppOpenAdEventCallback? = null
    private var shown = false

    fun show(activity: Activity) {
        val wasShown = shown
        shown = true
        StandInAdService.show("AppOpen", adUnitId, wasShown, adEventCallback)
    }
}
