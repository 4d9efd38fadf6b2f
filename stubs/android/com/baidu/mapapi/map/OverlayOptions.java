/*
 * Stand-in for the Baidu map SDK (a map renderer, not rebuilt): 
 * what the app asks to put on the map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay create();
}
