// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// a video ad's controller (stand-in ads hold no video, so none is handed out).
package com.google.android.libraries.ads.mobile.sdk.common

class VideoController {
    private var videoLifecycleCallbacks: VideoLifecycleCallbacks? = null

    fun setVideoLifecycleCallbacks(callbacks: VideoLifecycleCallbacks?) {
        // Kept but never called here, unlike the SDK, which calls them as a video plays.
        videoLifecycleCallbacks = callbacks
    }

    interface VideoLifecycleCallbacks {
        fun onVideoStart() {}
        fun onVideoPlay() {}
        fun onVideoPause() {}
        fun onVideoEnd() {}
        fun onVideoMute(isMuted: Boolean) {}
    }
}
