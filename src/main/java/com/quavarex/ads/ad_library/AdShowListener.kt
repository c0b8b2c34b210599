/*
 * Callback contract for show attempts: shown, nothing available, or failed with an optional
 * exception.
 */
package com.quavarex.ads.ad_library

interface AdShowListener {
    fun onAdShown()
    fun onAdNotAvailable()
    fun onAdFailed(error: Exception?)
}
