// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// a custom-format native ad (never served by the stand-in).
package com.google.android.libraries.ads.mobile.sdk.nativead

class CustomNativeAd internal constructor()
