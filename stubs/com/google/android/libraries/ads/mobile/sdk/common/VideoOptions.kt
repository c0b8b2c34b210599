// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the video options of a request.
package com.google.android.libraries.ads.mobile.sdk.common

data class VideoOptions(
    val startMuted: Boolean = true,
    val clickToExpandRequested: Boolean = false,
    val customControlsRequested: Boolean = false,
)
