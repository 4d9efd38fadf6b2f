/*
 * Stand-in for the Baidu map SDK (a map renderer, not rebuilt): 
 * keeps the camera, the overlays and the listeners of one MapView. Every camera change, whether
 * the app animates it or the user drags, reports start and then, posted, finish.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final MapView mMapView;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private MapStatus mMapStatus = new MapStatus(new LatLng(0, 0), 12);
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapStatusChangeListener mStatusChangeListener;
    private OnMapClickListener mMapClickListener;
    private MyLocationData mLocationData;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        if (mMarkerClickListener == listener) {
            mMarkerClickListener = null;
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    /**
     * Ignored in this stub, which draws no location layer; in the Baidu SDK it turns the
     * my-location layer on or off.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.mMap = this;
        mOverlays.add(overlay);
        mMapView.invalidate();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> overlays = new ArrayList<>();
        for (OverlayOptions option : options) {
            overlays.add(addOverlay(option));
        }
        return overlays;
    }

    void remove(Overlay overlay) {
        mOverlays.remove(overlay);
        mMapView.invalidate();
    }

    public void clear() {
        mOverlays.clear();
        mMapView.invalidate();
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public Projection getProjection() {
        return new Projection(mMapView);
    }

    public void setMapStatus(MapStatusUpdate update) {
        mMapStatus = update.apply(mMapStatus);
        mMapView.invalidate();
    }

    /**
     * Here the camera jumps at once and a single change plus finish is posted; the Baidu SDK
     * animates over time and can report onMapStatusChange several times.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onMapStatusChangeStart(mMapStatus);
        }
        setMapStatus(update);
        final MapStatus status = mMapStatus;
        mMapView.post(() -> {
            if (mStatusChangeListener != null) {
                mStatusChangeListener.onMapStatusChange(status);
                mStatusChangeListener.onMapStatusChangeFinish(status);
            }
        });
    }

    /** A tap: the topmost marker under the point gets it, else the map. */
    void tap(float x, float y) {
        for (int i = mOverlays.size() - 1; i >= 0; i--) {
            Overlay overlay = mOverlays.get(i);
            if (overlay instanceof Marker && mMapView.hit((Marker) overlay, x, y)) {
                if (mMarkerClickListener != null && mMarkerClickListener.onMarkerClick((Marker) overlay)) {
                    return;
                }
            }
        }
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(mMapView.fromScreen(x, y));
        }
    }
}
