/*
 * When the Baidu map finishes loading, moves the view so that it contains every marker the
 * MapLocationActivity holds; with no markers the map status stays unchanged.
 */
package com.syrovan.client;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLngBounds;

final class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
	
	final MapLocationActivity mapActivity;

	MapLoadedListener(MapLocationActivity activity) {
		mapActivity = activity;
	}

	@Override
	public final void onMapLoaded() {
		if(mapActivity.markers.size() > 0){
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for(Overlay m : mapActivity.markers){
				// Every overlay in markers must be a Marker, or this cast throws
				// ClassCastException.
				builder.include(((Marker) m).getPosition());
			}
			mapActivity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}

}
