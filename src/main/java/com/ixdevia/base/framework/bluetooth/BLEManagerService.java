/*
 * A started, unbound service whose every start only makes sure the scan-and-connect singleton
 * exists.
 */
package com.ixdevia.base.framework.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service that makes sure the Bluetooth manager exists and keeps the process running.
 */
public class BLEManagerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BleScanAndConnectManager.getInstance();
        // START_STICKY lets the system restart the service after its process is killed, which
        // creates the singleton again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
