/*
 * Stand-in for SVGAPlayer's SVGAParser (a renderer, not served): it decodes no animation and
 * answers every request with the parse error a().
 */
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;
import java.net.URL;
import java.util.List;

public class i {

    public interface d_2 {
        void a();

        void a(l videoItem);
    }

    public interface PlayCallBack {
        void onPlay(List<File> files);
    }

    public i(Context context) {
    }

    public void a(URL url, d_2 completion, PlayCallBack playCallBack) {
        completion.a();
    }
}
