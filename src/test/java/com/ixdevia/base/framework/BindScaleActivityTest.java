/*
 * Robolectric tests for BindScaleActivity: the screen scans for scales, lists them, binds the one
 * tapped, reports failed connections, times out, refreshes on a pull and asks for location
 * permission. The @Before method stores a login user in the database and in
 * IxdeviaUserUtil.loginUser, enables the shadow Bluetooth adapter and pauses the Choreographer.
 * Each test then calls open, which creates the activity. Only after that can advertise feed fake
 * scan results to the scan callbacks the activity registered. Every test must call open, because
 * close destroys the controller that open sets.
 */
package com.ixdevia.base.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevia.base.framework.ui.Activities.BindScaleActivity;
import com.ixdevia.base.framework.ui.MainActivity;
import com.ixdevia.dsbluetooth.manager.keep.DSBLEDevice;

import ixdevia.databaselib.dataOperator.UserDataOperator;
import ixdevia.desaypatterns.patterns.UserInfo;
import ixdevia.desaypatterns.patterns.dsUtils.IxdeviaUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BindScaleActivityTest {
    private Application app;
    private BluetoothAdapter adapter;
    private ActivityController<BindScaleActivity> controller;
    private BindScaleActivity activity;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        // The Robolectric shadow adapter. advertise uses its LE scanner to reach the callbacks the
        // activity registered.
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        UserInfo user = new UserInfo();
        user.setUserFirstName("Ann");
        user.setUserFamilyName("Lee");
        // Flag 0 with id 0 inserts the user as the login user, so the bind test can later read the
        // saved scale back through getLoginUser.
        new UserDataOperator(app).updateUserInfo(user, 0);
        // The static is set as well as the database, because it stays in memory and the two must
        // agree.
        IxdeviaUserUtil.loginUser = user;
        shadowOf(adapter).setEnabled(true);
        // The scan's endless animation would otherwise move the clock on to the scan's end.
        ShadowChoreographer.setPaused(true);
    }

    /** Takes the screen off the event bus. */
    @After
    public void close() {
        controller.destroy();
    }

    /** Opens the screen and lets its first scan start. */
    private void open(boolean permitted) {
        // With no grant the activity takes its permission path and registers no scan callbacks
        // (see the last test).
        if (permitted)
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(BindScaleActivity.class).setup();
        activity = controller.get();
        // The 300 ms idle lets the activity register its scan callbacks. advertise reaches only
        // the callbacks registered at the time it runs, so calling it before this idle would
        // deliver nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A device advertising, after a company id, the given manufacturer bytes (none: no such data). */
    private BluetoothDevice advertise(String address, int rssi, byte... manufacturer) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // The name is built from the last two characters of the address:
        // "AA:BB:CC:00:00:02".substring(15) is "02", giving "Device 02", the name the upload check
        // in the first test looks for.
        shadowOf(device).setName("Device " + address.substring(15));
        // Only manufacturer[0] is put in the record, so any further bytes passed are ignored. With
        // no bytes, the record has no manufacturer-specific structure, and DSBLEDevice finds no
        // type code in it.
        byte[] adv = manufacturer.length == 0 ? new byte[]{2, 1, 6} : new byte[]{4, (byte) 0xFF, 1, 0, manufacturer[0]};
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv), rssi, System.nanoTime());
        // Every registered callback gets the same result, just as a single scan that matched each
        // filter would.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        return device;
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.list_view);
    }

    private String bleDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was ever shown and when the latest dialog lacks the BLE
        // dialog's title view. Tests can therefore assert null for "no BLE dialog".
        TextView title = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_1_layout_dialog_ble);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void bindsTheTappedScaleAndUploadsIt() throws Exception {
        // The server must be up before binding, because the upload checked at the end goes to port
        // 6003.
        TestServer.start();
        open(true);
        advertise("AA:BB:CC:00:00:01", -70, (byte) 0xF0);
        BluetoothDevice body = advertise("AA:BB:CC:00:00:02", -40, (byte) 0xE0);
        advertise("AA:BB:CC:00:00:03", -20);
        // Only two of the three advertisements are listed: the one at -20 has no type code.
        assertEquals(2, list().getAdapter().getCount());
        // The -40 device is expected first even though it was advertised after the -70 one.
        assertEquals(body.getAddress(), ((DSBLEDevice) list().getAdapter().getItem(0)).getAddress());

        list().performItemClick(null, 0, 0);
        // The connection succeeds only after the tap, so binding happens in the connect callback,
        // and idle runs what that callback posts.
        shadowOf(body).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();

        UserInfo stored = new UserDataOperator(app).getLoginUser();
        assertEquals(body.getAddress(), stored.getBindScale().getScaleAddress());
        // 224 is 0xE0, the type byte the body scale advertised.
        assertEquals(224, stored.getBindScale().getScaleType());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The upload runs off the main thread. await polls for up to about 20 s, running the main
        // looper meanwhile.
        assertTrue(TestServer.await(() -> TestServer.data().contains("Device 02 AA:BB:CC:00:00:02 1")));
    }

    @Test
    public void everyThirdFailedConnectShowsTheBluetoothDialog() {
        open(true);
        for (int failure = 1; failure <= 3; failure++) {
            // The same address is advertised again at the start of each round, so that item 0
            // exists before the tap.
            BluetoothDevice scale = advertise("AA:BB:CC:00:00:04", -50, (byte) 0xA0);
            list().performItemClick(null, 0, 0);
            // The connection drops with a status other than GATT_SUCCESS, which counts as a failed
            // connect.
            shadowOf(scale).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(activity.getString(R.string.sdk_band_fail), ShadowToast.getTextOfLatestToast());
            // The first and second failures show only the toast. The third also shows the BLE
            // dialog, whose title is the same failure text.
            assertEquals(failure == 3 ? activity.getString(R.string.sdk_band_fail) : null, bleDialogTitle());
        }
    }

    @Test
    public void noScaleAfterFifteenSecondsOffersToRestartBluetooth() {
        open(true);
        advertise("AA:BB:CC:00:00:05", -30);
        // With the Choreographer paused, this 15 s idle moves the clock without running the scan
        // animation. The non-scale advertisement does not count as a found scale, so the timeout
        // dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(activity.getString(R.string.layout_dialog_ble_1), bleDialogTitle());
    }

    @Test
    public void pullingPastTheHeaderRefreshesAndLessSpringsBack() {
        // Without permission no scan runs, so only the pull can cause the extra toast. The count
        // is taken after open's own permission toast.
        open(false);
        int toasts = ShadowToast.shownToastCount();
        // 200 px moves the header by 200 / 4 = 50 px, which is short of 60 px, so the header
        // springs back and no toast is shown.
        pull(200);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // 300 px moves the header by 300 / 4 = 75 px, which is past 60 px, so a refresh runs and
        // exactly one toast is added.
        pull(300);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /** Drags the list down by dy pixels; the header (60 px here) follows at a quarter of that. */
    private void pull(float dy) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++)
            list().dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 0, i == 0 ? 0 : dy, 0));
    }

    @Test
    public void withoutLocationPermissionItAsksAndDoesNotScan() {
        open(false);
        assertEquals(activity.getString(R.string.pression_action), ShadowToast.getTextOfLatestToast());
        // The permission request is expected to hold at least two entries, with fine location at
        // index 1.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        // No callback is registered, so advertise would reach nothing here.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        assertNull(bleDialogTitle());
    }
}
