/*
 * Shows a Baidu map with one marker for each device under the root node that has a location, each
 * marker labelled with the device name. It also opens a device's live view through playDevice once
 * some checks pass. onCreate initializes the map SDK, then fills three parallel lists with the
 * coordinates, names and ids of located devices. It then builds the markers in that same order.
 * Map-loaded and marker-click events go to MapLoadedListener and MapMarkerClickListener, which
 * both receive this activity. Geocoding results are not used beyond an error check.
 */
package com.syrovan.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.custom.ConfirmDialog;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.List;

public class MapLocationActivity extends HMActivity implements
		OnGetGeoCoderResultListener {

	/**
	 * Set from the map view in onCreate; the lists and markers below are only created when it is
	 * non-null.
	 */
	BaiduMap baiduMap;
	/**
	 * locations, deviceIds and deviceNames are kept in step: index i in each refers to the same
	 * device, because all three are appended together in one branch of onCreate.
	 */
	ArrayList locations;
	ArrayList deviceIds;
	ArrayList deviceNames;
	/**
	 * Created in onCreate; playDevice shows its prompt through it, so playDevice needs an activity
	 * that has already been created.
	 */
	ConfirmDialog confirmDialog = null;
	int mapType = BaiduMap.MAP_TYPE_NORMAL;
	/**
	 * Overlays in the same order as locations, so marker i belongs to deviceIds.get(i).
	 */
	List<Overlay> markers = null;

	/*
	 * Opens the live view of a device, after checking the network, the access
	 * right and the privacy setting.
	 */
	static void playDevice(MapLocationActivity activity, int nodeId,
			int videoStream) {
		// The checks run in order and the first failure wins. A network state of 0 asks the user
		// to open settings. A clear bit 2 in the device right mask shows a no-right toast; for
		// example, rights 3 pass, while rights 1 fail because 1 & 2 is 0. A privacy state of 1
		// shows a privacy toast. Only when all checks pass does PlayActivity start.
		if (ClientManager.getInstance().getData().networkState == 0) {
			activity.confirmDialog.showMessage(activity.getText(R.string.if_set_network).toString(),
					activity.getText(R.string.set).toString(),
					activity.getText(R.string.no).toString());
			activity.confirmDialog.setPositiveListener(new WirelessSettingsClickListener(activity));
			activity.confirmDialog.setNegativeListener(new MapCancelClickListener(activity));
		} else if ((ClientManager.getInstance().getDeviceRight(nodeId) & 2) == 0) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.no_right_access, Toast.LENGTH_SHORT).show();
		} else if (ClientManager.getInstance().getPrivacyState(nodeId) == 1) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.setting_privacy_on, Toast.LENGTH_SHORT).show();
		} else {
			// Always opens channel 0 of the node; only the stream choice comes from the caller.
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), PlayActivity.class);
			intent.putExtra("nodeId", nodeId);
			intent.putExtra("channelnodeId", 0);
			intent.putExtra("channel", 0);
			intent.putExtra("video_stream", videoStream);
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The Baidu SDK has to be initialized before setContentView inflates a layout that
		// contains a MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.map_location_activity);
		confirmDialog = new ConfirmDialog(this);
		setMapView((MapView) findViewById(R.id.map_view));
		getMapView().showZoomControls(true);
		baiduMap = getMapView().getMap();
		if (baiduMap != null) {
			markers = new ArrayList();

			locations = new ArrayList();
			deviceNames = new ArrayList();
			deviceIds = new ArrayList();

			// A single label view is inflated and reused for every marker; its text is changed
			// before each snapshot.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.map_name_view, null);
			TextView customName = (TextView) view
					.findViewById(R.id.map_device_name);
			view.findViewById(R.id.baidumap_custom_img);
			int deviceCount = ClientManager.getInstance().getDeviceSdk()
					.getAllDeviceCount(ClientManager.getInstance().getData().rootId);

			for (int i = 0; i < deviceCount; i++) {
				MapCoordinate coor = new MapCoordinate(this);
				int deviceId = ClientManager
						.getInstance()
						.getDeviceSdk()
						.getAllDeviceAt(ClientManager.getInstance().getData().rootId,
								i);
				// A device counts as located when either coordinate is nonzero. Latitude 0 with
				// longitude 116.4 is kept, but (0, 0) is treated as no location, and such a device
				// gets no list entry and no marker.
				if (ClientManager.getInstance().getDeviceSdk()
						.getDeviceLat(deviceId) != 0
						|| ClientManager.getInstance().getDeviceSdk()
								.getDeviceLng(deviceId) != 0) {
					coor.latitude = ClientManager.getInstance()
							.getDeviceSdk().getDeviceLat(deviceId);
					coor.longitude = ClientManager
							.getInstance().getDeviceSdk().getDeviceLng(deviceId);
					locations.add(coor);
					deviceNames.add(ClientManager.getInstance()
							.getDeviceName(deviceId));
					deviceIds.add(deviceId);
				}
			}

			List<LatLng> points = new ArrayList<LatLng>();
			for (int i = 0; i < locations.size(); i++) {
				points.add(new LatLng(((MapCoordinate) locations.get(i)).latitude,
						((MapCoordinate) locations.get(i)).longitude));
			}

			for (int i = 0; i < points.size(); i++) {
				// The text has to be set before fromView, because the bitmap captures the view as
				// it is at that moment; each marker therefore shows its own device name.
				customName.setText((CharSequence) deviceNames.get(i));
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromView(view);
				// Every marker uses the same z-index of 12 and can be dragged by the user.
				MarkerOptions option = new MarkerOptions()
						.position(points.get(i)).icon(bitmap).zIndex(12)
						.draggable(true);
				markers.add(baiduMap.addOverlay(option));
			}

			baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
		}

		baiduMap.setOnMarkerClickListener(new MapMarkerClickListener(this));

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Returns early on a missing or failed result; on success nothing further happens either.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR)
			return;
	}

	@Override
	public final void initViews() {

	}

}
