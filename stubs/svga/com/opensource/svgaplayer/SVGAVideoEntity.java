// Stand-in for SVGAPlayer-Android's SVGAVideoEntity (not served by any registry): a parsed
// animation, here only its name.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    public final String name;

    public SVGAVideoEntity(String name) {
        this.name = name;
    }
}
