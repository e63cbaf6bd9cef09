/*
 * Stand-in for SVGAPlayer's SVGAParser (a renderer, not served): it decodes no animation and
 * answers every request with the parse error onError().
 */
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;
import java.net.URL;
import java.util.List;

public class SVGAParser {

    public interface ParseCompletion {
        void onError();

        void onComplete(SVGAVideoEntity videoItem);
    }

    public interface PlayCallback {
        void onPlay(List<File> files);
    }

    public SVGAParser(Context context) {
    }

    /**
     * Always fails; SVGAPlayer downloads and parses, then calls onComplete.
     */
    public void decodeFromURL(URL url, ParseCompletion completion, PlayCallback playCallback) {
        completion.onError();
    }
}
