// Stand-in for libpag's PAGView (renderer, not rebuilt: libpag's code needs native libraries the
// JVM can't load). A plain View that keeps the composition and whether it plays; it draws nothing.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {

    private PAGFile composition;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
        if (composition == null) {
            playing = false;
        }
    }

    /** 0 repeats forever; the stand-in renders no frames, so the count changes nothing. */
    public void setRepeatCount(int repeatCount) {
    }

    public void play() {
        playing = composition != null;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
