// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the events of a app-open ad.
package com.google.android.libraries.ads.mobile.sdk.appopen

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentEventCallback

interface AppOpenAdEventCallback : FullScreenContentEventCallback
