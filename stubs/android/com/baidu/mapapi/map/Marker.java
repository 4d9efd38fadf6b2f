/*
 * Stand-in for the Baidu map SDK (a map renderer, not rebuilt): 
 * a marker on the map, keeping its bitmap even after the app recycles the descriptor.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final LatLng mPosition;
    final Bitmap mBitmap;
    private final Bundle mExtraInfo;

    Marker(LatLng position, Bitmap bitmap, Bundle extraInfo) {
        mPosition = position;
        mBitmap = bitmap;
        mExtraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
