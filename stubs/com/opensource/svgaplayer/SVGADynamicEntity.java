/*
 * Stand-in for SVGAPlayer's SVGADynamicEntity.
 */
package com.opensource.svgaplayer;

public class SVGADynamicEntity {
}
