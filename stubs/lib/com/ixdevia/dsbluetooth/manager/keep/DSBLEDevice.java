/* Stand-in for the maker's BLE SDK (no registry serves it): a device from an Android scan result. */
package com.ixdevia.dsbluetooth.manager.keep;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.util.SparseArray;

import com.ixdevia.dsbluetooth.data.DSBLEDeviceType;
import com.ixdevia.dsbluetooth.data.ScalesData;

public class DSBLEDevice {
    private final BluetoothDevice device;
    private final Integer rssi;
    private final ScalesData scalesData;

    /**
     * The first byte of the manufacturer-specific data is a scale's type code; a device without
     * a known code is not a scale.
     */
    public DSBLEDevice(ScanResult result) {
        device = result.getDevice();
        rssi = result.getRssi();
        ScanRecord record = result.getScanRecord();
        SparseArray<byte[]> data = record == null ? null : record.getManufacturerSpecificData();
        byte[] bytes = data == null || data.size() == 0 ? null : data.valueAt(0);
        scalesData = bytes == null || bytes.length == 0 ? null : ScalesData.fromCode(bytes[0] & 0xFF);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public Integer getRssi() {
        return rssi;
    }

    public DSBLEDeviceType getType() {
        return scalesData == null ? DSBLEDeviceType.unknown : DSBLEDeviceType.scales;
    }

    public ScalesData getScalesData() {
        return scalesData;
    }
}
