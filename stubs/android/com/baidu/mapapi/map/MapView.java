/*
 * Stand-in for the Baidu map SDK (a map renderer, not rebuilt): 
 * a plain view that draws each marker's bitmap, bottom-centred, at its point in a Web Mercator
 * projection of the current camera. A tap hit-tests the markers; a drag pans the camera.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private LatLng mDownTarget;
    private boolean mDragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.init(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8EEF2);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * Ignored: this stub draws no zoom buttons, whereas the Baidu MapView shows or hides them.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Ignored: no scale bar is drawn here, unlike the Baidu MapView.
     */
    public void showScaleControl(boolean show) {
    }

    /**
     * The lifecycle calls do nothing in this stub; the Baidu MapView needs them to resume, pause
     * and release its map.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private double scale() {
        return 256 * Math.pow(2, mMap.getMapStatus().zoom);
    }

    /** Screen point of a position under the current camera. */
    PointF toScreen(LatLng position) {
        LatLng target = mMap.getMapStatus().target;
        return new PointF((float) ((worldX(position.longitude) - worldX(target.longitude)) * scale() + getWidth() / 2.0),
                (float) ((worldY(position.latitude) - worldY(target.latitude)) * scale() + getHeight() / 2.0));
    }

    /** Position under a screen point. */
    LatLng fromScreen(float x, float y) {
        LatLng target = mMap.getMapStatus().target;
        double wx = worldX(target.longitude) + (x - getWidth() / 2.0) / scale();
        double wy = worldY(target.latitude) + (y - getHeight() / 2.0) / scale();
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360 - 180);
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    boolean hit(Marker marker, float x, float y) {
        if (marker.mBitmap == null) {
            return false;
        }
        PointF point = toScreen(marker.getPosition());
        float halfWidth = marker.mBitmap.getWidth() / 2f;
        return x >= point.x - halfWidth && x <= point.x + halfWidth
                && y >= point.y - marker.mBitmap.getHeight() && y <= point.y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDownTarget = mMap.getMapStatus().target;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    PointF start = toScreen(mDownTarget);
                    LatLng target = fromScreen(start.x - (event.getX() - mDownX), start.y - (event.getY() - mDownY));
                    mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(target));
                } else {
                    mMap.tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only markers with a bitmap are drawn, on a flat background; the Baidu MapView also draws
        // map tiles.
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
