/*
 * Event posted by BleScanAndConnectManager for a device found, once per address per scan.
 */
package com.ixdevia.base.framework.bluetooth.eventbustype;

import com.ixdevia.dsbluetooth.manager.keep.DSBLEDevice;

/**
 * A device found by a scan, posted once per scan.
 */
public class EventScan {
    public final DSBLEDevice dsbleDevice;

    public EventScan(DSBLEDevice dsbleDevice) {
        this.dsbleDevice = dsbleDevice;
    }
}
