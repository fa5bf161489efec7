/*
 * Event posted when a GATT connection to this device comes up with a success status.
 */
package com.ixdevia.base.framework.bluetooth.scaleeventbustype;

import com.ixdevia.dsbluetooth.manager.keep.DSBLEDevice;

public class EventScaleConnectSuccess {
    public final DSBLEDevice dsbleDevice;

    public EventScaleConnectSuccess(DSBLEDevice dsbleDevice) {
        this.dsbleDevice = dsbleDevice;
    }
}
