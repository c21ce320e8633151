/*
 * Parcelable holder for one storage device's total, free and used sizes and its type. All of these
 * are kept as strings, with no numeric parsing or unit conversion.
 */
package com.syrovan.webservice;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceStorageCapacity implements Parcelable {
    private String totalSize;
    private String freeSize;
    private String usedSize;
    private String storageType;
    /**
     * Fields start null, and each getter returns the last value set.
     */
    public final String getTotalSize() {
        return totalSize;
    }

    public final void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public final String getFreeSize() {
        return freeSize;
    }

    public final void setFreeSize(String freeSize) {
        this.freeSize = freeSize;
    }

    public final String getUsedSize() {
        return usedSize;
    }

    public final void setUsedSize(String usedSize) {
        this.usedSize = usedSize;
    }

    public final String getStorageType() {
        return storageType;
    }

    public final void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
