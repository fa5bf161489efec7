/*
 * Sets up process-wide state when the app starts, before any activity runs. It picks the network
 * server mode and the logging level from IXDEVIA_SPORTS_VISION, names the app database, and gives
 * the Bluetooth API its context, login code and OTA screen. It then creates the scan-and-connect
 * manager, starts crash reporting and registers activity lifecycle callbacks.
 */
package com.ixdevia.base.framework;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.ixdevia.base.framework.bluetooth.BLEManagerService;
import com.ixdevia.base.framework.bluetooth.BleScanAndConnectManager;
import com.ixdevia.base.framework.ui.Activities.OTAActivity;
import com.ixdevia.dsbluetooth.manager.keep.BLEAPIManager;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;

import ixdevia.databaselib.sql.SQLiteHelper;
import ixdevia.desaypatterns.patterns.IxdeviaLog;
import ixdevia.dsnetwork.IxdeviaNetWork;

public class MyApplication extends Application {
    public static final String DB_NAME = "VfitSports";
    //0:debug模式；1、2：正式服务器；2：日志关闭；
    public static final int DEBUG_VISION = 0;
    public static final int DEBUG_RELEASE_VISION = 1;
    public static final int RELEASE_VISION = 2;
    /**
     * Static and not final, so the value can be changed at run time. AboutActivity also reads it;
     * with the value 2, both checks below take effect.
     */
    public static int IXDEVIA_SPORTS_VISION = 2;

    @Override
    public void onCreate() {
        super.onCreate();
        // Any value above 0 (1 or 2) switches to the release server; 0 keeps the default.
        if (IXDEVIA_SPORTS_VISION > DEBUG_VISION)
            IxdeviaNetWork.setNetWorkServerRelease(true);
        IxdeviaNetWork.setApplicationServer(6003);
        SQLiteHelper.setApplicationDB(DB_NAME);
        // Only the value 2 turns logging off, so the value 1 keeps the release server with logs
        // on.
        if (IXDEVIA_SPORTS_VISION == RELEASE_VISION)
            IxdeviaLog.setDEBUG(false);
        BLEAPIManager.Companion.setContext(getApplicationContext());
        BLEAPIManager.Companion.setLogOnWithCode("YOUR_BLE_LOGON_CODE");
        BLEAPIManager.Companion.setOtaClass(OTAActivity.class);
        // Called only for its side effect of creating the shared instance at startup; the return
        // value is discarded.
        BleScanAndConnectManager.getInstance();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        registerActivityLifecycleCallbacks(new DSActivityLifecycleCallbacks());
    }

    private void initLeakCanary() {
        LeakCanary.install(this);
    }

    @Override
    public void onTerminate() {
        IxdeviaLog.d("MyApplication onTerminate");
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        IxdeviaLog.d("MyApplication onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        IxdeviaLog.d("MyApplication onTrimMemory 程序清理内存时执行");
        // Every trim callback, at any level, asks to start BLEManagerService. If the service is
        // already running, Android delivers the start again instead of creating a second instance.
        Intent intent = new Intent(getApplicationContext(), BLEManagerService.class);
        startService(intent);
        super.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        IxdeviaLog.d("MyApplication onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android calls attachBaseContext before onCreate, so classes in secondary dex files can
        // be loaded by the time onCreate runs.
        MultiDex.install(this);
    }
}
