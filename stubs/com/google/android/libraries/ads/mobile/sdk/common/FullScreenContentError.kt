// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// why a full-screen ad could not show.
package com.google.android.libraries.ads.mobile.sdk.common

class FullScreenContentError(val code: Int, val message: String) {
    override fun toString() = "FullScreenContentError(code=$code, message=$message)"
}
