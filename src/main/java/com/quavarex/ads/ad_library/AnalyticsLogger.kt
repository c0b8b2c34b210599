/*
 * Reports ad revenue to Firebase Analytics and keeps running totals in the ad_revenue_prefs
 * SharedPreferences. Each public method returns early on a null context and otherwise gets the
 * FirebaseAnalytics instance from it. logAdRevenue adds each amount to a per-day total and sends a
 * one-off milestone event the first time that total crosses each AdLtvConfig threshold.
 * logContinuousRevenue batches amounts until they reach 0.01, then sends the total and clears it.
 * Doubles are stored as raw long bits because SharedPreferences has no double type.
 */
package com.quavarex.ads.ad_library

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AnalyticsLogger {
    /**
     * Cached instance shared by all methods. It stays null until a public method receives a
     * non-null context, and the ?. calls do nothing while it is null.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private const val TAG = "FirebaseLogEvents"

    // Fire Event (Firebase only)
    private fun fireEvent(eventName: String, value: Double) {
        val params = Bundle()
        params.putDouble("value", value)
        params.putString("currency", "USD")

        firebaseAnalytics?.logEvent(eventName, params)
    }

    // Log Impression Revenue (ILTV)
    @JvmStatic
    fun logAdImpressionRevenue(context: Context?, revenue: Double, currency: String) {
        if (context == null) return  // ✅ safety check

        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }

        // Only the revenue amount goes into the event. The currency argument appears only in the
        // debug log.
        val params = Bundle()
        params.putDouble("value", revenue)
        params.putString("currency", "USD") // Always USD

        firebaseAnalytics?.logEvent("Ad_Impression_Revenue", params)
        Log.d(TAG, "ILTV Logged: $revenue USD | Network: $currency")
    }

    // Log Ad Revenue (Main Logic)
    @JvmStatic
    fun logAdRevenue(context: Context?, revenue: Double, currency: String) {
        if (context == null) return

        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }

        val prefs = context.getSharedPreferences("ad_revenue_prefs", Context.MODE_PRIVATE)

        // The day key follows the device's default time zone, so the reset happens at local
        // midnight.
        val todayDate = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val savedDate = prefs.getString("daily_date", "")

        // 🔥 NEW DAY RESET
        if (todayDate != savedDate) {
            // Clearing the total and all three flags lets each milestone fire again on the new
            // day. On the first call no date is stored, so this branch also initialises the keys.
            // apply updates the in-memory preferences at once, so the reads below see the reset
            // values.
            prefs.edit()
                .putLong("daily_revenue", 0.0.toRawBits())
                .putString("daily_date", todayDate)
                .putBoolean("fired_top30", false)
                .putBoolean("fired_top20", false)
                .putBoolean("fired_top10", false)
                .apply()

            Log.d(TAG, "🔥 New Day Reset Applied")
        }

        // GET CURRENT VALUES
        val prevBits = prefs.getLong("daily_revenue", 0.0.toRawBits())
        val previous = Double.fromBits(prevBits)

        val total = previous + revenue

        // SAVE UPDATED DAILY TOTAL
        prefs.edit()
            .putLong("daily_revenue", total.toRawBits())
            .apply()

        // FETCH FIRED FLAGS
        val fired30 = prefs.getBoolean("fired_top30", false)
        val fired20 = prefs.getBoolean("fired_top20", false)
        val fired10 = prefs.getBoolean("fired_top10", false)

        val top30 = AdLtvConfig.top30Threshold
        val top20 = AdLtvConfig.top20Threshold
        val top10 = AdLtvConfig.top10Threshold

        // 🔥 DEBUG LOGS
        Log.d(TAG, "======================")
        Log.d(TAG, "Revenue Input = $revenue")
        Log.d(TAG, "Previous = $previous")
        Log.d(TAG, "Current = $total")
        Log.d(TAG, "Top30 = $top30")
        Log.d(TAG, "Top20 = $top20")
        Log.d(TAG, "Top10 = $top10")
        Log.d(TAG, "Fired30 = $fired30")
        Log.d(TAG, "Fired20 = $fired20")
        Log.d(TAG, "Fired10 = $fired10")
        Log.d(TAG, "======================")

        // 🔥 THRESHOLD LOGIC (fires once per day when the total crosses a threshold)
        if (!fired30 && previous < top30 && total >= top30) {
            fireEvent("AdLTV_OneDay_Top30Percent", total)
            prefs.edit().putBoolean("fired_top30", true).apply()
            Log.d(TAG, "🔥 Fired Top30")
        }

        if (!fired20 && previous < top20 && total >= top20) {
            fireEvent("AdLTV_OneDay_Top20Percent", total)
            prefs.edit().putBoolean("fired_top20", true).apply()
            Log.d(TAG, "🔥 Fired Top20")
        }

        if (!fired10 && previous < top10 && total >= top10) {
            fireEvent("AdLTV_OneDay_Top10Percent", total)
            prefs.edit().putBoolean("fired_top10", true).apply()
            Log.d(TAG, "🔥 Fired Top10")
        }

        Log.d(TAG, "✅ Daily Revenue Updated: $total")
    }

    // Log Continuous Revenue (tROAS Logic)
    @JvmStatic
    fun logContinuousRevenue(context: Context?, revenue: Double) {
        if (context == null) return  // ✅ safety check

        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }

        val prefs = context.getSharedPreferences("ad_revenue_prefs", Context.MODE_PRIVATE)

        // Fetch stored value
        val storedContinuousBits =
            prefs.getLong("continuous_revenue", java.lang.Double.doubleToRawLongBits(0.0))
        // Example: with 0.004 stored, an input of 0.007 gives 0.011, which is sent and resets the
        // total to 0. An input of 0.005 gives 0.009, which is saved for the next call.
        val totalRevenue =
            java.lang.Double.longBitsToDouble(storedContinuousBits) + revenue

        // If total is >= $0.01, fire the event
        if (totalRevenue >= 0.01) {
            val params = Bundle()
            params.putDouble("value", totalRevenue)
            params.putString("currency", "USD")

            firebaseAnalytics?.logEvent("Total_Ads_Revenue_001", params)

            Log.d(TAG, "tROAS Event Fired: $totalRevenue")

            // Reset stored value to 0 after firing
            prefs.edit().putLong("continuous_revenue", java.lang.Double.doubleToRawLongBits(0.0))
                .apply()

        } else {
            // Save total until it reaches $0.01
            prefs.edit()
                .putLong("continuous_revenue", java.lang.Double.doubleToRawLongBits(totalRevenue))
                .apply()
        }
    }

    // Log Generic Event
    @JvmStatic
    fun logEvent(context: Context?, eventName: String, params: Bundle?) {
        if (context == null) return  // ✅ guard

        try {
            // Unlike the other methods, this one fetches the instance on every call. Any exception
            // from fetching or logging is written to the error log instead of being thrown, and
            // params may be null.
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics?.logEvent(eventName, params)
        } catch (e: Exception) {
            Log.e("AnalyticsHelper", "Failed to log event: $eventName", e)
        }
    }

}
