// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.OverlayOptions: describes an Overlay to add.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    /** Makes the overlay these options describe. */
    abstract Overlay createOverlay();
}
