/*
 * Shows the onboarding screen full screen and, depending on remote config, makes requests to the
 * ad libraries. onCreate runs its steps in a fixed order: it enables edge-to-edge, sets the
 * content view, and hides the system bars. It then requests an interstitial when the activity was
 * started from the splash. Last, it may preload the native ad for the home screen.
 */
package com.teldevan.ai.facedance.photo.animator.onboarding

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.quaneria.sellside.autoads.AdFormat
import com.quaneria.sellside.autoads.AutoAds
import com.quavarex.ads.ad_library.NativeAdManager
import com.teldevan.ai.facedance.photo.animator.R
import com.teldevan.ai.facedance.photo.animator.databinding.ActivityOnBoardingBinding
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues

class OnBoardingActivity : AppCompatActivity() {
    /**
     * onCreate calls this after setContentView, so the window's decor view already exists when
     * insetsController is read with !!. On API 30 (R) and above, the bars come back briefly when
     * the user swipes from an edge.
     */
    private fun hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController!!.hide(
                WindowInsets.Type.systemBars()
            )
            window.insetsController!!.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            // Before API 30, the same immersive state is set through systemUiVisibility flags;
            // IMMERSIVE_STICKY gives the same swipe-to-reveal behaviour as the newer branch.
            val decorView = window.decorView
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    /**
     * Only the extra "from" equal to "splash" triggers the request. A missing extra gives null,
     * and comparing with the literal on the left then yields false without throwing.
     */
    private fun forceInterstitialFromSplash() {
        val from = intent.getStringExtra("from")
        if ("splash" == from) {
            AutoAds.getInstance().forceAdOnNextOpportunity(AdFormat.INTERSTITIAL, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val binding =
            ActivityOnBoardingBinding.inflate(
                layoutInflater
            )
        setContentView(binding.root)

        hideSystemUI()
        forceInterstitialFromSplash()

        // getOurRemote() may return null here, so it is checked before each use; the preload uses
        // the key "home" and the native_home_2 string resource.
        if(RemoteConfigValues.getOurRemote() != null) {
            if (RemoteConfigValues.getOurRemote()!!.isInterstitialAfterTut()) {

            }
            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote()!!.isHomeNative) {
                NativeAdManager.preloadNativeAd(this, "home", getString(R.string.native_home_2))
            }
        }
    }
}
