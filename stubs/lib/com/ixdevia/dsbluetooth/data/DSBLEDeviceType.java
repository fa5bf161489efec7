/* Stand-in for the maker's BLE SDK (no registry serves it): the kinds of device a scan finds. */
package com.ixdevia.dsbluetooth.data;

public enum DSBLEDeviceType {
    scales, unknown
}
