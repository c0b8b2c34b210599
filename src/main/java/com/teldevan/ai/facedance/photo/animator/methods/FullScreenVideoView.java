/*
 * VideoView that takes all the space its parent offers instead of keeping the video's aspect
 * ratio, by overriding onMeasure.
 */
package com.teldevan.ai.facedance.photo.animator.methods;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Override to fill the screen
        int width = getDefaultSize(0, widthMeasureSpec);
        // getDefaultSize with a minimum of 0 gives the spec size for EXACTLY and AT_MOST, and 0
        // for UNSPECIFIED; the width above works the same way.
        int height = getDefaultSize(0, heightMeasureSpec);
        // super.onMeasure is not called, so VideoView's aspect-ratio fitting never runs and the
        // picture can stretch; onMeasure must still end with setMeasuredDimension.
        setMeasuredDimension(width, height);
    }
}
