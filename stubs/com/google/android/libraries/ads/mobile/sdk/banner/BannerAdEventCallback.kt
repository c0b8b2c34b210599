// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the events of a banner.
package com.google.android.libraries.ads.mobile.sdk.banner

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback

interface BannerAdEventCallback : AdEventCallback
