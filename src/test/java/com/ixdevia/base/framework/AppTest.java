/*
 * Robolectric checks on start-up: the Application is the context that BLEAPIManager hands out, an
 * onTrimMemory call starts BLEManagerService, and the main screen opens InfoActivity first when no
 * user is stored.
 */
package com.ixdevia.base.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.ixdevia.base.framework.bluetooth.BLEManagerService;
import com.ixdevia.base.framework.ui.Activities.InfoActivity;
import com.ixdevia.base.framework.ui.MainActivity;
import com.ixdevia.dsbluetooth.manager.keep.BLEAPIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startsAndTrimMemoryStartsTheBleService() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BLEAPIManager.Companion.getContext());
        // The started service is read off the shadow's queue, so this call must come before the
        // assertion.
        app.onTrimMemory(20);
        assertEquals(new ComponentName(app, BLEManagerService.class), shadowOf(app).getNextStartedService().getComponent());
    }

    @Test
    public void launcherAsksForTheUserFirst() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Relies on this test's fresh environment having no stored user, so MainActivity's
        // onCreate starts InfoActivity.
        assertEquals(InfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
