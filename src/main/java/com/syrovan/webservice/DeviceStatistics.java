/*
 * Holds device-count results. Only storageErrorCount and normalCount go into a Parcel, written by
 * writeToParcel and read back by CREATOR in the same order; the other three counts are set
 * directly on the object by DeviceService.
 */
package com.syrovan.webservice;

import android.os.Parcel;
import android.os.Parcelable;

public final class DeviceStatistics implements Parcelable {
	public int storageErrorCount;
	public int normalCount;

	public static final Parcelable.Creator<DeviceStatistics> CREATOR = new Parcelable.Creator<DeviceStatistics>() {
		@Override
		public DeviceStatistics createFromParcel(Parcel in) {
			DeviceStatistics statistics = new DeviceStatistics();
			// Reads must follow writeToParcel's order, storageErrorCount then normalCount, because
			// a Parcel carries no field names.
			statistics.storageErrorCount = in.readInt();
			statistics.normalCount = in.readInt();
			return statistics;
		}

		@Override
		public DeviceStatistics[] newArray(int size) {
			return new DeviceStatistics[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(storageErrorCount);
		dest.writeInt(normalCount);
	}

	// Storage type counts (StorageTypeFragment): with card, without card, unknown. Not parcelled:
	// the statistics travel in-process only.
	public int cardCount;
	public int noCardCount;
	public int unknownCount;
}
