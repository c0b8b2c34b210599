// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the SDK-internal signal for a request's video options (used by dramerex/).
package com.google.android.libraries.ads.mobile.sdk.internal.signals

data class VideoOptionsSignal(
    val startMuted: Boolean,
    val clickToExpandRequested: Boolean,
    val customControlsRequested: Boolean,
)
