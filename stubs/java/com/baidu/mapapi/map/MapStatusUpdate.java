/*
 * Stand-in for the map SDK (not served by any registry): a plain map that keeps its markers, draws
 * each marker's icon at its position inside the shown bounds on a blank view, and hands a tap on a
 * marker to the marker-click listener. No tiles, no geocoding service.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

    final LatLngBounds bounds;

    MapStatusUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }
}
