/*
 * Stand-in for the map SDK (not served by any registry): a plain map that keeps its markers, draws
 * each marker's icon at its position inside the shown bounds on a blank view, and hands a tap on a
 * marker to the marker-click listener. No tiles, no geocoding service.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {

    LatLng position;

    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * zIndex and draggable, below, are ignored here, while the SDK applies both.
     */
    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
