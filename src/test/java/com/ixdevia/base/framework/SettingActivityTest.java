package com.ixdevia.base.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevia.base.framework.bluetooth.BleScanAndConnectManager;
import com.ixdevia.base.framework.ui.Activities.BindActivity;
import com.ixdevia.base.framework.ui.Activities.BindScaleActivity;
import com.ixdevia.base.framework.ui.Activities.InfoActivity;
import com.ixdevia.base.framework.ui.Activities.ProductScaleActivity;
import com.ixdevia.base.framework.ui.Activities.SettingActivity;
import com.ixdevia.dsbluetooth.manager.keep.DSBLEDevice;

import ixdevia.databaselib.dataOperator.UserDataOperator;
import ixdevia.desaypatterns.patterns.BindDevice;
import ixdevia.desaypatterns.patterns.BindScale;
import ixdevia.desaypatterns.patterns.UserInfo;
import ixdevia.desaypatterns.patterns.dsUtils.IxdeviaUserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Robolectric tests for SettingActivity and InfoActivity. logIn writes a login user to the
 * database, with an optional band, scale and portrait, before the activity is created. The
 * activity then reads that user to fill its rows and to choose what each row opens. These tests do
 * not set IxdeviaUserUtil.loginUser themselves. The last test checks that InfoActivity sets it
 * when it saves.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Passing id 0 makes updateUserInfo insert the user as the new login user. This must run
     * before the activity is built, so that its creation reads this user.
     */
    private void logIn(BindDevice band, BindScale scale, String portrait) {
        UserInfo user = new UserInfo();
        user.setUserPortraitUrl(portrait);
        user.setUserFirstName("Ann");
        user.setUserFamilyName("Lee");
        user.setBindDevice(band);
        user.setBindScale(scale);
        new UserDataOperator(RuntimeEnvironment.getApplication()).updateUserInfo(user, 0);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * has that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndTheScaleRowOpensTheScale() throws Exception {
        // A one-pixel GIF: Glide's own drawable for it is animated, not a BitmapDrawable.
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.gif");
        Files.write(gif.toPath(), new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, -128, 0, 0, -1, -1, -1, 0, 0, 0,
                ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'});
        // No band is bound here, so the band row should show the "go bind" text checked below.
        logIn(null, new BindScale("AA:BB:CC:00:00:01", "Kitchen", 160), gif.getPath());
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        ImageView photo = (ImageView) activity.findViewById(R.id.setting_photo);
        // await serves only as a loop that runs the main looper while the image loads. A null
        // drawable or one that is not a BitmapDrawable throws inside the condition, and that
        // exception propagates out of await.
        assertTrue(TestServer.await(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 1));
        assertEquals("Ann Lee", text(activity, R.id.settings_user_name));
        assertEquals("Kitchen", text(activity, R.id.setting_scale_device_name));
        assertEquals(activity.getString(R.string.gobind), text(activity, R.id.setting_device_name));
        activity.findViewById(R.id.bindScale).performClick();
        // With a scale bound, the scale row opens ProductScaleActivity. The last-but-one test
        // shows it opens BindScaleActivity when no user is logged in.
        assertEquals(ProductScaleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unnamedScaleIsHs10AndTheBandShowsBatteryOnlyWhenConnected() {
        // The scale name is empty, and the assertion below expects "HS10" shown for it with type
        // 224.
        logIn(new BindDevice("AA:BB:CC:00:00:09", "B502"), new BindScale("AA:BB:CC:00:00:01", "", 224), null);
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice band = adapter.getRemoteDevice("AA:BB:CC:00:00:09");
        // Starts a connection to the band's address through the singleton manager. The flags-only
        // record means the DSBLEDevice carries no scale data.
        BleScanAndConnectManager.getInstance().connect(new DSBLEDevice(
                new ScanResult(band, ScanRecord.parseFromBytes(new byte[]{2, 1, 6}), -50, 0)));
        // The battery level is read from the "ixdevia" preferences. commit writes it
        // synchronously, so it is in place before the activity is built.
        app.getSharedPreferences("ixdevia", 0).edit().putInt("BATTERY", 80).commit();

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals("HS10", text(controller.get(), R.id.setting_scale_device_name));
        // The GATT connection has not succeeded yet, so the row shows "not connected" instead of
        // the battery level.
        assertEquals(app.getString(R.string.not_connected), text(controller.get(), R.id.setting_device_not_connected));

        shadowOf(band).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // The pause and resume make the activity refresh the row after the connection change, so
        // the battery text is expected as "<battery>:80%".
        controller.pause().resume();
        assertEquals(app.getString(R.string.battery) + ":80%", text(controller.get(), R.id.setting_device_not_connected));
    }

    @Test
    public void withNoLoginUserTheDeviceRowsOpenBinding() {
        // No user is stored in this test, so both device rows lead to binding screens.
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.bind).performClick();
        assertEquals(BindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.bindScale).performClick();
        assertEquals(BindScaleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoRefusesAnEmptyNameAndSavesTheLoginUser() {
        InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
        ((EditText) info.findViewById(R.id.info_first_name)).setText("Bo");
        info.findViewById(R.id.info_save).performClick();
        // Saving with only a first name shows the empty-name toast, stores no user and leaves the
        // activity open.
        assertEquals(info.getString(R.string.info_empty), ShadowToast.getTextOfLatestToast());
        assertNull(new UserDataOperator(info).getLoginUser());
        assertFalse(info.isFinishing());

        ((EditText) info.findViewById(R.id.info_family_name)).setText("Park");
        info.findViewById(R.id.info_save).performClick();
        UserInfo saved = new UserDataOperator(info).getLoginUser();
        assertEquals("Bo Park", saved.getUserFirstName() + " " + saved.getUserFamilyName());
        // The ids must match, so saving must also have put the stored user into
        // IxdeviaUserUtil.loginUser.
        assertEquals(saved.getUserId(), IxdeviaUserUtil.loginUser.getUserId());
        assertTrue(info.isFinishing());
    }
}
