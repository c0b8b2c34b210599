// Stand-in for the Google Mobile Ads next-gen SDK (an ad service, not served here):
// the view for a native ad's main image or video (the stand-in's media is empty).
package com.google.android.libraries.ads.mobile.sdk.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
