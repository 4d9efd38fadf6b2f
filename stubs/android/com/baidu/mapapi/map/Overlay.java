/*
 * Stand-in for the Baidu map SDK (a map renderer, not rebuilt): 
 * something placed on the map.
 */
package com.baidu.mapapi.map;

public class Overlay {

    BaiduMap mMap;

    public void remove() {
        if (mMap != null) {
            mMap.remove(this);
        }
    }
}
