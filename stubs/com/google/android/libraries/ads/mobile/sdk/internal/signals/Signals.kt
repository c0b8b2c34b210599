// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the SDK-internal signals that a request sends with it (used by dramerex/).
package com.google.android.libraries.ads.mobile.sdk.internal.signals

class Signals {
    var nativeVersion: Int? = null
    var nativeTemplates: List<String>? = null
    var nativeCustomTemplates: List<String>? = null
    var enableNativeMediaOrientation: Boolean? = null
    var nativeMediaOrientation: String? = null
    var customMuteThisAdRequested: Boolean? = null
    var customClickGestureDirection: Int? = null
    var customClickGestureAllowTaps: Boolean? = null
    var videoOptionsSignal: VideoOptionsSignal? = null
    var isImageLoadingDisabled: Boolean? = null
    var adChoicesPlacement: Int? = null
    var usesMediaView: Boolean? = null
    var numberOfAdsRequested: Int? = null
}
