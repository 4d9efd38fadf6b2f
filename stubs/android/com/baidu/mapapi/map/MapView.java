/*
 * Stand-in for the Baidu map SDK (a map renderer, not rebuilt): 
 * a plain view that draws each marker's bitmap at its point in a Web Mercator projection of the
 * current camera.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.init(context);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8EEF2);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Screen point of a position under the current camera. */
    PointF toScreen(LatLng position) {
        MapStatus status = mMap.getMapStatus();
        double scale = 256 * Math.pow(2, status.zoom);
        return new PointF((float) ((worldX(position) - worldX(status.target)) * scale + getWidth() / 2.0),
                (float) ((worldY(position) - worldY(status.target)) * scale + getHeight() / 2.0));
    }

    private static double worldX(LatLng position) {
        return (position.longitude + 180) / 360;
    }

    private static double worldY(LatLng position) {
        double sin = Math.sin(Math.toRadians(position.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : mMap.getOverlays()) {
            if (overlay instanceof Marker && ((Marker) overlay).mBitmap != null) {
                Marker marker = (Marker) overlay;
                PointF point = toScreen(marker.getPosition());
                canvas.drawBitmap(marker.mBitmap, point.x - marker.mBitmap.getWidth() / 2f,
                        point.y - marker.mBitmap.getHeight(), null);
            }
        }
    }
}
