/*
 * Links a tapped Baidu marker to a device by treating markers and deviceIds as parallel lists: the
 * marker at index i plays the device id at index i with the activity's mapType.
 */
package com.syrovan.client;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

final class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener  {
	
	final MapLocationActivity mapActivity;

	MapMarkerClickListener(MapLocationActivity activity) {
		mapActivity = activity;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		for(int i=0;i<mapActivity.markers.size();i++){
			if(marker == mapActivity.markers.get(i)){
				MapLocationActivity.playDevice(mapActivity, (Integer) mapActivity.deviceIds.get(i), mapActivity.mapType);
			}
		}
		
		// Returns false in every case, whether or not a device was played.
		return false;
	}

}
