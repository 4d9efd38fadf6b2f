/*
 * Stand-in for the Baidu map SDK (a map renderer, not rebuilt): 
 * converts between screen points and positions under the map's current camera.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private final MapView mMapView;

    Projection(MapView mapView) {
        mMapView = mapView;
    }

    public Point toScreenLocation(LatLng position) {
        PointF point = mMapView.toScreen(position);
        return new Point(Math.round(point.x), Math.round(point.y));
    }

    public LatLng fromScreenLocation(Point point) {
        return mMapView.fromScreen(point.x, point.y);
    }
}
