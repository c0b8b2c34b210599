// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the configuration handed to MobileAds.initialize.
package com.google.android.libraries.ads.mobile.sdk.initialization

class InitializationConfig private constructor(val applicationId: String) {
    class Builder(private val applicationId: String) {
        fun build() = InitializationConfig(applicationId)
    }
}
