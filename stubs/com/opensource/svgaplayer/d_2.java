/*
 * Stand-in for SVGAPlayer's SVGACallback: a() paused, b() finished, a(frame, percentage) step,
 * c() repeat.
 */
package com.opensource.svgaplayer;

public interface d_2 {
    void a();

    void b();

    void a(int frame, double percentage);

    void c();
}
