/*
 * Mutable latitude and longitude pair bound to the MapLocationActivity given at construction.
 */
package com.syrovan.client;

final class MapCoordinate {

	final MapLocationActivity mapActivity;
	
	public MapCoordinate(MapLocationActivity activity) {
		mapActivity = activity;
	}

	double latitude;
    double longitude;
}
