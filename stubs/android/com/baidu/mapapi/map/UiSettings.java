/*
 * Stand-in for the Baidu map SDK (a map renderer, not rebuilt): 
 * gesture settings; the stand-in has no 3D gestures to switch.
 */
package com.baidu.mapapi.map;

public class UiSettings {

    /**
     * Ignores the flag, unlike the Baidu SDK, which switches the tilt gesture.
     */
    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
