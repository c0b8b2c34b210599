// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// why a load failed.
package com.google.android.libraries.ads.mobile.sdk.common

class LoadAdError(val code: Int, val message: String) {
    override fun toString() = "LoadAdError(code=$code, message=$message)"
}
