// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the value an ad earned (each stand-in impression earns 5,000 USD micros).
package com.google.android.libraries.ads.mobile.sdk.common

class AdValue(val valueMicros: Long, val currencyCode: String)
