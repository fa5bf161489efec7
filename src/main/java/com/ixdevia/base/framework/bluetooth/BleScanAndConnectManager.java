/*
 * Keeps one scanner callback and one GATT client for the process. startScan clears the seen
 * addresses and posts an EventScan per new address, stopScan ends that scan, and connect replaces
 * any earlier client and posts a success or failure event. The context comes from BLEAPIManager on
 * every call, so it has to be available before any method runs; with Bluetooth off, the scan calls
 * do nothing.
 */
package com.ixdevia.base.framework.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.ixdevia.base.framework.bluetooth.eventbustype.EventScan;
import com.ixdevia.base.framework.bluetooth.scaleeventbustype.EventScaleConnectFailure;
import com.ixdevia.base.framework.bluetooth.scaleeventbustype.EventScaleConnectSuccess;
import com.ixdevia.dsbluetooth.manager.keep.BLEAPIManager;
import com.ixdevia.dsbluetooth.manager.keep.DSBLEDevice;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * Scans for and connects to Bluetooth LE devices, posting what happens on EventBus's default bus.
 */
public class BleScanAndConnectManager {
    private static BleScanAndConnectManager instance;
    /** Addresses already posted during the current scan. */
    private final Set<String> found = new HashSet<>();
    /**
     * Latest client from connect; the next connect closes it before replacing it.
     */
    private BluetoothGatt gatt;
    /**
     * True from the moment a connection comes up until it drops or connect is called again; it
     * decides whether a down state change counts as a failure or as a drop.
     */
    private boolean connected;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Set.add returns false for an address already seen, so each device is posted once per
            // scan although the scanner reports it again and again.
            if (found.add(result.getDevice().getAddress()))
                EventBus.getDefault().post(new EventScan(new DSBLEDevice(result)));
        }
    };

    /**
     * Synchronized so that two threads calling it first at the same time cannot create two
     * instances.
     */
    public static synchronized BleScanAndConnectManager getInstance() {
        if (instance == null)
            instance = new BleScanAndConnectManager();
        return instance;
    }

    private Context context() {
        return BLEAPIManager.Companion.getContext();
    }

    /** The LE scanner, or null while Bluetooth is off. */
    private BluetoothLeScanner scanner() {
        // The adapter is looked up on every call, so a Bluetooth toggle between calls is noticed.
        BluetoothAdapter adapter = ((BluetoothManager) context().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    public void startScan() {
        // Cleared first, so devices found by an earlier scan are posted again.
        found.clear();
        BluetoothLeScanner scanner = scanner();
        if (scanner != null)
            scanner.startScan(scanCallback);
    }

    public void stopScan() {
        // Stopping passes the same callback object that started the scan, which is how the scanner
        // knows which scan to end.
        BluetoothLeScanner scanner = scanner();
        if (scanner != null)
            scanner.stopScan(scanCallback);
    }

    /**
     * Success when the GATT connection comes up; failure when it fails or drops before that.
     */
    public void connect(final DSBLEDevice device) {
        // Only one client is kept, so the old one is released before a new attempt.
        if (gatt != null)
            gatt.close();
        // Reset so that a failure of the new attempt is reported and not taken for a drop of the
        // old link.
        connected = false;
        gatt = device.getDevice().connectGatt(context(), false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                // Both must hold: an error status, or a success status with a disconnected state,
                // counts as not up.
                boolean up = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
                if (up) {
                    connected = true;
                    EventBus.getDefault().post(new EventScaleConnectSuccess(device));
                } else if (!connected) {
                    g.close();
                    EventBus.getDefault().post(new EventScaleConnectFailure(device));
                } else {
                    // A drop after success posts nothing; it only clears the flag, so isConnect
                    // returns false.
                    connected = false;
                }
            }
        });
    }

    public boolean isConnect() {
        return connected;
    }
}
