/*
 * Stand-in for SVGAPlayer's SVGAImageView (a renderer, not served): an ImageView that keeps its
 * loop count and callback; startAnimation() shows the drawable set on it as it is.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {

    private int loops;
    private SVGACallback callback;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Ends at once and ignores loops; SVGAPlayer plays the loops before onFinished.
     */
    public void startAnimation() {
        if (callback != null) {
            callback.onFinished();
        }
    }
}
