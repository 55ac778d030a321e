// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.UiSettings: keeps the gesture flags.
package com.baidu.mapapi.map;

/**
 * The setters here only store each flag, unlike the SDK, where they switch the map's gestures on
 * or off.
 */
public class UiSettings {
    private boolean rotateGesturesEnabled = true;
    private boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlookingGesturesEnabled;
    }
}
