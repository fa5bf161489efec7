/*
 * Event posted when a GATT connection to this device fails before it ever came up.
 */
package com.ixdevia.base.framework.bluetooth.scaleeventbustype;

import com.ixdevia.dsbluetooth.manager.keep.DSBLEDevice;

public class EventScaleConnectFailure {
    public final DSBLEDevice dsbleDevice;

    public EventScaleConnectFailure(DSBLEDevice dsbleDevice) {
        this.dsbleDevice = dsbleDevice;
    }
}
