/*
 * Callback contract for ad loading: success, or failure with an optional load error.
 */
package com.quavarex.ads.ad_library

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

interface AdLoadListener {
    fun onLoaded()
    fun onFailed(error: LoadAdError?)
}
