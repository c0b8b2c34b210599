// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the banner view. A loaded banner shows as a plain grey box labelled "Ad" at the requested size,
// and reports its impression and pay once the load callback has run.
package com.google.android.libraries.ads.mobile.sdk.banner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.StandInAdService

class AdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun loadAd(adRequest: BannerAdRequest, adLoadCallback: AdLoadCallback<BannerAd>) {
        StandInAdService.load(adRequest, { BannerAd(adRequest.adUnitId) }, { ad ->
            removeAllViews()
            val density = resources.displayMetrics.density
            addView(TextView(context).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setTextColor(Color.BLACK)
                setBackgroundColor(Color.LTGRAY)
            }, LayoutParams(LayoutParams.MATCH_PARENT, (adRequest.adSize.height * density).toInt()))
            adLoadCallback.onAdLoaded(ad)
            StandInAdService.impression(ad.adUnitId, ad.adEventCallback)
        }, adLoadCallback::onAdFailedToLoad)
    }
}
