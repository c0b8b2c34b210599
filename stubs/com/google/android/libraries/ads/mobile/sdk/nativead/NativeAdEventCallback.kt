// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the events of a native ad.
package com.google.android.libraries.ads.mobile.sdk.nativead

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentEventCallback

interface NativeAdEventCallback : FullScreenContentEventCallback {
    fun onAdSwipeGestureClicked() {}
}
