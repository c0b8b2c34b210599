// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// what a preloader keeps loaded.
package com.google.android.libraries.ads.mobile.sdk.common

class PreloadConfiguration(val adRequest: AdRequest)
