// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the value an ad earned (stand-in ads earn none, so nothing here reports one).
package com.google.android.libraries.ads.mobile.sdk.common

class AdValue(val valueMicros: Long, val currencyCode: String)
