/*
 * Stand-in for the Baidu map SDK (a map renderer, not rebuilt): 
 * a camera change, applied to the current camera.
 */
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {

    abstract MapStatus apply(MapStatus current);
}
