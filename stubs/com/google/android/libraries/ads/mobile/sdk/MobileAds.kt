// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// MobileAds.initialize records the app id and answers its listener on the main thread.
package com.google.android.libraries.ads.mobile.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig

fun interface OnAdapterInitializationCompleteListener {
    fun onAdapterInitializationComplete()
}

object MobileAds {
    @JvmStatic
    fun initialize(
        context: Context,
        initializationConfig: InitializationConfig,
        listener: OnAdapterInitializationCompleteListener?,
    ) {
        Log.i("MobileAds", "initialize " + initializationConfig.applicationId)
        Handler(Looper.getMainLooper()).post { listener?.onAdapterInitializationComplete() }
    }
}
