/*
 * Stand-in for SVGAPlayer's SVGAVideoEntity.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
