/*
 * Stand-in for the map SDK (not served by any registry): a plain map that keeps its markers, draws
 * each marker's icon at its position inside the shown bounds on a blank view, and hands a tap on a
 * marker to the marker-click listener. No tiles, no geocoding service.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final List<Marker> markers = new ArrayList<Marker>();

    LatLngBounds bounds;

    OnMapLoadedCallback loadedCallback;

    OnMarkerClickListener markerClickListener;

    private final MapView view;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void setMapStatus(MapStatusUpdate update) {
        // Only the bounds are kept, for placing marker icons; unlike the real map, no camera move
        // or zoom follows.
        bounds = update.bounds;
        view.invalidate();
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        view.mapLoadedCallbackSet();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
