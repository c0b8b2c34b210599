// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the common part of every ad request: the ad unit id.
package com.google.android.libraries.ads.mobile.sdk.common

abstract class BaseRequest(val adUnitId: String)
