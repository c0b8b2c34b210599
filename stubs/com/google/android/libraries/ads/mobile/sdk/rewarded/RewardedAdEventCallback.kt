// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the events of a rewarded ad.
package com.google.android.libraries.ads.mobile.sdk.rewarded

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentEventCallback

interface RewardedAdEventCallback : FullScreenContentEventCallback
