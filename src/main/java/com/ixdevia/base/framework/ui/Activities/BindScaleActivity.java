/*
 * Scans for Bluetooth scales, lists them strongest signal first, connects to the one the user taps
 * and, on success, saves it as the logged-in user's bound scale before opening MainActivity. A
 * pull on the refresh view calls startScanner, which checks Bluetooth, location permission and
 * GPS. It then clears the list, starts a scan through the shared BleScanAndConnectManager and
 * queues a STOP_REFRESH message for 15 s later. Scan results and connect success or failure arrive
 * as EventBus events between registration in onCreate and unregistration in onDestroy. The fields
 * isScan, mNotBandTimes and the tapped device's name, address and scale_type carry state between
 * the click handler, the handler message and the event callbacks.
 */
package com.ixdevia.base.framework.ui.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevia.base.framework.R;
import com.ixdevia.base.framework.bluetooth.BleScanAndConnectManager;
import com.ixdevia.base.framework.bluetooth.eventbustype.EventScan;
import com.ixdevia.base.framework.bluetooth.scaleeventbustype.EventScaleConnectFailure;
import com.ixdevia.base.framework.bluetooth.scaleeventbustype.EventScaleConnectSuccess;
import com.ixdevia.base.framework.dsUtils.SharePreferencesUtil;
import com.ixdevia.base.framework.network.NetWorkManager;
import com.ixdevia.base.framework.ui.MainActivity;
import com.ixdevia.base.framework.ui.widget.RefreshableView;
import com.ixdevia.dsbluetooth.data.DSBLEDeviceType;
import com.ixdevia.dsbluetooth.manager.keep.DSBLEDevice;

import ixdevia.databaselib.dataOperator.SettingDataOperator;
import ixdevia.databaselib.dataOperator.UserDataOperator;
import ixdevia.desaypatterns.patterns.BindScale;
import ixdevia.desaypatterns.patterns.IxdeviaLog;
import ixdevia.desaypatterns.patterns.UserInfo;
import ixdevia.desaypatterns.patterns.dsUtils.IxdeviaUserUtil;
import ixdevia.dsnetwork.NetworkUtils.SystemUtil;

import dolphin.tools.util.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindScaleActivity extends BaseActivity {
    private ListView mListView;
    /**
     * The adapter, the sort in updateDeviceList and the click handler all read this one list. It
     * is emptied when each scan starts and whenever the connect dialog is dismissed.
     */
    private List<DSBLEDevice> mDSBLEDeviceList = new ArrayList<>();
    private MyListAdapter myListAdapter;
    /**
     * The device the user last tapped, taken from the list at that moment.
     */
    private DSBLEDevice info;
    private RefreshableView refreshable_view;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set from the tapped device on click and overwritten from the device in the success event.
     * BindResultHandle needs both name and address non-null before it saves anything.
     */
    private String connected_address;
    private String connect_DeviceName;
    private SettingDataOperator mSettingDataOperator;
    private NetWorkManager mNetWorkManager;
    private Dialog connectDialog;
    private Dialog bleDialog;
    private TextView text_tip_title;
    private TextView text_tip_content;
    private ImageView image_icon;
    private TextView tv_activity_scale_bind;
    private ImageView iv_animation;
    private ImageView imageView_refresh;
    private TextView tv_title_dialog_ble;
    private TextView tv_cancel_dialog_ble;
    private TextView tv_confirm_dialog_ble;
    /**
     * Numeric code stored in the BindScale. It starts at 240 and is only changed by a matching
     * scale type on click, so a device whose type hits the default branch keeps the previous
     * value.
     */
    private int scale_type = 240;

    /**
     * Reset by each startScanner and set true by any scale scan event. STOP_REFRESH reads it to
     * decide whether to show the NOT_SCAN dialog.
     */
    private boolean isScan = false;
    private static final int STOP_REFRESH = 1000;
    private static final int NOT_BAND = 301;
    private static final int NOT_SCAN = 302;
    /**
     * Counts failures that arrive while the connect dialog is showing. On the third one it shows
     * the NOT_BAND dialog and resets to 0, so the dialog appears on failures 3, 6, 9 and so on.
     */
    private int mNotBandTimes = 0;
    /**
     * Starts true and stays true below API 23. requestPermission sets it on each scan, and the
     * permission result callback can only clear it, never set it.
     */
    private boolean isBLEPermission = true;
    /**
     * The no-argument Handler binds to the looper of the thread building the activity, which is
     * the main thread. It carries the STOP_REFRESH message and the delayed refresh runnables, all
     * removed in onDestroy.
     */
    private Handler deviceBindCallbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STOP_REFRESH:
                    // Runs on the main thread 15 s after startScanner, unless a list click or
                    // onDestroy removed this message first.
                    refreshable_view.finishRefreshing();
                    //停止扫描，结束动画
                    BleScanAndConnectManager.getInstance().stopScan();
                    iv_animation.clearAnimation();
                    tv_activity_scale_bind.setText(R.string.pull_to_refresh);
                    // The dialog appears only when no scale scan event has set isScan during this
                    // scan.
                    if (!isScan && !BindScaleActivity.this.isFinishing()) {
                        isScan = false;
                        showBleDialog(NOT_SCAN);
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_bind);
        mNetWorkManager = new NetWorkManager(this);
        mSettingDataOperator = new SettingDataOperator(this);
        // initView must run first, because setListener uses refreshable_view and mListView, which
        // initView looks up.
        initView();
        setListener();
        // Guarded so that a second register of the same subscriber is never attempted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (refreshable_view != null) {
            //状态2：正在刷新
            if (refreshable_view.getCurrentStatus() != RefreshableView.STATUS_REFRESHING) {
                deviceBindCallbackHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshable_view.refreshManual();
                    }
                }, 300);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Nulled so that a notify runnable queued by updateDeviceList after this point skips the
        // adapter.
        myListAdapter = null;
        // Pending refreshes and the scan stop go with the screen, so the scan is stopped here.
        deviceBindCallbackHandler.removeCallbacksAndMessages(null);
        BleScanAndConnectManager.getInstance().stopScan();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initView() {
        mListView = findViewById(R.id.list_view);
        iv_animation = findViewById(R.id.iv_animation);
        refreshable_view = findViewById(R.id.refreshable_view);
        tv_activity_scale_bind = findViewById(R.id.tv_activity_scale_bind);
        tv_activity_scale_bind.setText(R.string.pull_to_refresh);

        myListAdapter = new MyListAdapter();
        mListView.setAdapter(myListAdapter);
        refreshable_view.setSpeed(0.25f);

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on a device without Bluetooth; startScanner checks for null
        // before using it.
        mBluetoothAdapter = bluetoothManager.getAdapter();
    }

    private void setListener() {
        findViewById(R.id.binding_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshable_view.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

            @Override
            public void onRefresh() {
                // startScanner touches views and posts to the handler, so it is sent to the UI
                // thread whatever thread the refresh callback comes from.
                BindScaleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //开始扫描，动画
                        startScanner();
                    }
                });

            }
        }, 2);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a row index past the end of the list. For example, with 3 devices a
                // click at position 3 gives 3 > 2, so it is logged and dropped.
                if (position > mDSBLEDeviceList.size() - 1) {
                    IxdeviaLog.e("position = " + position + ",mDSBLEDeviceList.size()-1 = " + (mDSBLEDeviceList.size() - 1));
                    return;
                }

                //状态2：正在刷新
                if (refreshable_view != null && refreshable_view.getCurrentStatus() == RefreshableView.STATUS_REFRESHING) {
                    refreshable_view.finishRefreshing();
                    //停止扫描，结束动画
                    BleScanAndConnectManager.getInstance().stopScan();
                    iv_animation.clearAnimation();
                    tv_activity_scale_bind.setText(R.string.pull_to_refresh);
                    deviceBindCallbackHandler.removeMessages(STOP_REFRESH);
                }
                info = mDSBLEDeviceList.get(position);
                // Shown before connecting because the failure handler only acts while this dialog
                // is showing. That includes the failure posted in the else branch below.
                showConnectDialog();
                if (info.getScalesData() != null) {
                    // Maps the scale's type to the stored code, for example kitchen gives 160 and
                    // baby gives 176. Any other type leaves scale_type unchanged.
                    switch (info.getScalesData().getType()) {
                        case body:
                            scale_type = 224;
                            break;

                        case fat:
                            scale_type = 240;
                            break;
                        case kitchen:
                            scale_type = 160;
                            break;
                        case baby:
                            scale_type = 176;
                            break;
                        default:
                            break;
                    }
                    connect_DeviceName = info.getDevice().getName();
                    connected_address = info.getAddress();
                    connectDevice(info);

                } else {
                    // A device without scale data is not connected. Instead it runs through the
                    // same failure path: the dialog is dismissed, a toast is shown and the counter
                    // goes up.
                    EventBus.getDefault().post(new EventScaleConnectFailure(info));
                }
            }

        });
    }

    /**
     * 开始扫描
     */
    private void startScanner() {
        // Runs first so that isBLEPermission matches the current grants. On a first denial the
        // system prompt answers later, so this scan stops with a toast and the user must pull
        // again.
        requestPermission();
        // Checks run in this order: Bluetooth on, then location permission, then GPS. Every early
        // return ends the refresh so the view does not stay in the refreshing state.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            if (!isBLEPermission) {
                Toast.makeText(this, getString(R.string.pression_action), Toast.LENGTH_LONG).show();
                refreshable_view.finishRefreshing();
                return;
            }
            if (!SystemUtil.isGpsEnable(this)) {
                Toast.makeText(this, getString(R.string.request_pression_Gps_and_Ble), Toast.LENGTH_LONG).show();
                refreshable_view.finishRefreshing();
                return;
            }
        } else {
            SystemUtil.enableBluetooth(this);
            refreshable_view.finishRefreshing();
            return;
        }

        tv_activity_scale_bind.setText(R.string.scaning);

        startAnimation();
        // The list and isScan are reset before startScan, so results and the flag from an earlier
        // scan don't carry over.
        deviceListClear();
        isScan = false;
        BleScanAndConnectManager.getInstance().startScan();
        refreshable_view.updateStateMessage(this.getString(R.string.scaning));
        //结束搜索 15S
        Message msg = deviceBindCallbackHandler.obtainMessage(STOP_REFRESH);
        // 15000 ms; STOP_REFRESH then stops the scan and ends the animation.
        deviceBindCallbackHandler.sendMessageDelayed(msg, 15000);

    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // Runtime permission checks exist only from API 23 (M); on older systems the flag is left
        // as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean coarseLocationGranted = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean fineLocationGranted = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (coarseLocationGranted && fineLocationGranted) {
                isBLEPermission = true;
            } else {
                isBLEPermission = false;
                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                // Request code 100 is the one onRequestPermissionsResult checks for.
                requestPermissions(permissions, 100);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // A single denied entry clears the flag. An empty result array leaves it at the false
            // set by requestPermission.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isBLEPermission = false;
                }
            }
        }
    }

    private void connectDevice(DSBLEDevice info) {
        BleScanAndConnectManager.getInstance().connect(info);
    }

    /**
     * 清空设备列表
     */
    private void deviceListClear() {
        this.mDSBLEDeviceList.clear();
    }

    /**
     * 刷新设备列表
     */
    private void updateDeviceList() {

        // Sorts in place on the caller's thread, then posts the notify to the UI thread.
        if (mDSBLEDeviceList != null) {
            Collections.sort(mDSBLEDeviceList, new order());
        }

        BindScaleActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (myListAdapter != null) {
                    myListAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 连接的提示框
     */
    private void showConnectDialog() {

        // Each call builds a new dialog and replaces the field, which the success and failure
        // handlers later read.
        connectDialog = new android.app.AlertDialog.Builder(this, R.style.BaseDialog).create();
        connectDialog.setCanceledOnTouchOutside(false);
        // Cancel also ends in dismiss, so both success and failure empty the list here and the
        // next scan starts from an empty screen.
        connectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deviceListClear();
                myListAdapter.notifyDataSetChanged();
            }
        });
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Swallows the first press of Back, so the dialog closes only through the success
                // or failure handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else
                    return false;
            }
        };
        connectDialog.setOnKeyListener(keylistener);
        if (!connectDialog.isShowing()) {
            // The custom view is set after show() because AlertDialog installs its own layout when
            // it is first shown.
            connectDialog.show();
            View view = LayoutInflater.from(BindScaleActivity.this).inflate(R.layout.layout_bind_dialog, null);

            connectDialog.getWindow().setContentView(view);
            // Fixes the window at 320 by 200 dp, converted to pixels for this screen.
            connectDialog.getWindow().setLayout(DensityUtil.dip2px(this, 320), DensityUtil.dip2px(this, 200));

            imageView_refresh = view.findViewById(R.id.imageView_refresh);
            image_icon = view.findViewById(R.id.iv_bind_icon);
            text_tip_title = view.findViewById(R.id.bind_tip_title);
            text_tip_content = view.findViewById(R.id.bind_tip_content);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.matta_0);
            // The linear interpolator makes the matta_0 animation run at a constant rate instead
            // of easing.
            animation.setInterpolator(new LinearInterpolator());
            imageView_refresh.startAnimation(animation);
        }
    }

    /**
     * 开始扫描的动画
     */
    private void startAnimation() {
        // Passing false lets each child keep its own settings. Both children last 2000 ms and
        // repeat forever, so they stay in step until clearAnimation is called.
        AnimationSet animationSet = new AnimationSet(false);
        //透明度渐变从0.3f到1f
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        //位移，向右移动6倍自身宽度
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF,
                6f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF,
                0f);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);

        //添加到集合中
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        iv_animation.startAnimation(animationSet);
    }

    /**
     * 搜索设备列表
     */
    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDSBLEDeviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDSBLEDeviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder = null;
            // A new row is inflated only when there is no recycled view. Otherwise the Holder
            // saved in the tag gives the child views without another findViewById.
            if (convertView == null) {
                convertView = View.inflate(BindScaleActivity.this, R.layout.bind_item, null);
                holder = new Holder();
                holder.bind_img = convertView.findViewById(R.id.bind_img);
                holder.bind_name = convertView.findViewById(R.id.bind_name);
                holder.bind_address = convertView.findViewById(R.id.bind_address);
                holder.bind_rssi_img = convertView.findViewById(R.id.bind_rssi_img);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            DSBLEDevice broadcastInfo = mDSBLEDeviceList.get(position);

            holder.bind_name.setText(broadcastInfo.getDevice().getName());
            holder.bind_address.setText(broadcastInfo.getAddress());
            // Picks the signal icon from the RSSI bands. For example, -20 gives bluetooth3,
            // exactly -30 fails > -30 and gives bluetooth2, -60 gives bluetooth1 and -80 gives
            // bluetooth0.
            int bind_rssi = broadcastInfo.getRssi();
            if (bind_rssi > -30) {
                holder.bind_rssi_img.setImageResource(R.drawable.bluetooth3);
            } else if (bind_rssi > -50) {
                holder.bind_rssi_img.setImageResource(R.drawable.bluetooth2);
            } else if (bind_rssi > -75) {
                holder.bind_rssi_img.setImageResource(R.drawable.bluetooth1);
            } else {
                holder.bind_rssi_img.setImageResource(R.drawable.bluetooth0);
            }

            holder.bind_img.setImageResource(R.drawable.scale);
            return convertView;
        }

        class Holder {

            ImageView bind_img;
            TextView bind_name;
            TextView bind_address;
            ImageView bind_rssi_img;
        }
    }

    /**
     * Sorts by RSSI, strongest first. For example, compare(-40, -60) returns -60 - (-40) = -20,
     * which is negative, so -40 comes first.
     */
    class order implements Comparator<DSBLEDevice> {

        @Override
        public int compare(DSBLEDevice object1, DSBLEDevice object2) {
            //按信号强度从强到弱排序
            return object2.getRssi().intValue() - object1.getRssi().intValue();
        }
    }

    /**
     * 显示绑定失败或未扫描到设备的dialog
     */
    private void showBleDialog(int type) {

        // Like the connect dialog, each call creates a fresh instance and inflates its content
        // after show().
        bleDialog = new AlertDialog.Builder(this, R.style.BaseDialog).create();

        if (!bleDialog.isShowing()) {
            bleDialog.show();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_ble, null);

            bleDialog.getWindow().setContentView(view);
            bleDialog.getWindow().setLayout(DensityUtil.dip2px(this, 320), DensityUtil.dip2px(this, 200));

            /**
             * init view
             */
            tv_title_dialog_ble = view.findViewById(R.id.tv_1_layout_dialog_ble);
            tv_cancel_dialog_ble = view.findViewById(R.id.tv_3_layout_dialog_ble);
            tv_confirm_dialog_ble = view.findViewById(R.id.tv_4_layout_dialog_ble);

            // Any other type keeps the title from the layout.
            switch (type) {
                case NOT_BAND:
                    tv_title_dialog_ble.setText(R.string.sdk_band_fail);
                    break;
                case NOT_SCAN:
                    tv_title_dialog_ble.setText(R.string.layout_dialog_ble_1);
                    break;
            }

            tv_cancel_dialog_ble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bleDialog.isShowing()) {
                        bleDialog.dismiss();
                    }
                }
            });

            // Dismisses the dialog, turns Bluetooth off, and one second later turns it back on.
            // RxJava's timer fires on its computation scheduler, and the subscription is not kept.
            tv_confirm_dialog_ble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bleDialog.isShowing()) {
                        bleDialog.dismiss();
                    }
                    //重启蓝牙
                    mBluetoothAdapter.disable();
                    //1秒后重新打开蓝牙
                    Observable.timer(1, TimeUnit.SECONDS)
                            .subscribe(new Consumer<Long>() {

                                @Override
                                public void accept(Long aLong) throws Exception {
                                    mBluetoothAdapter.enable();
                                }
                            });
                }
            });
        }
    }

    /**
     * 绑定结果的处理
     *
     * @param success 是否绑定成功
     */
    private void BindResultHandle(boolean success) {

        // Only called with true. A false value does nothing here, since failures are handled in
        // the failure event callback.
        if (success) {
            Toast.makeText(BindScaleActivity.this, this.getString(R.string.product_band), Toast.LENGTH_LONG).show();

            //获取用户对象
            UserDataOperator operator = new UserDataOperator(this);
            UserInfo mUserInfo = operator.getLoginUser();
            IxdeviaLog.e("绑定成功 mUserInfo= " + mUserInfo + ",connected_address = " + connected_address + ",connect_DeviceName = " + connect_DeviceName);
            // The scale is saved to the database, the in-memory login user and the server only
            // when there is a logged-in user and both name and address are set. Navigation to
            // MainActivity happens either way.
            if (mUserInfo != null) {
                if (connected_address != null && connect_DeviceName != null) {
                    //保存设备
                    BindScale mBindScale = new BindScale(connected_address, connect_DeviceName, scale_type);
                    mUserInfo.setBindScale(mBindScale);
                    boolean isBind = operator.updateUserInfo(mUserInfo, 611);
                    IxdeviaUserUtil.loginUser.setBindScale(mBindScale);
                    IxdeviaLog.e("绑定保存设备：" + isBind);
                    //上传绑定信息到服务器
                    if (mNetWorkManager != null) {
                        mNetWorkManager.commitMac(connect_DeviceName, connected_address, "1");
                    }
                }

            }
            // Called from the UI thread by the success handler, so runOnUiThread runs this at
            // once.
            BindScaleActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (connectDialog != null && connectDialog.isShowing()) {
                        connectDialog.cancel();
                    }
                }
            });

            SharePreferencesUtil.getSharedPreferences(this).setMainIntent(2013);
            //跳转到主界面
            startActivity(new Intent(this, MainActivity.class));
            // Finishing keeps Back in MainActivity from returning to this screen.
            BindScaleActivity.this.finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventScan eventScan) {
        // Non-scale devices are dropped before they can set isScan, so a scan that finds only
        // other devices still ends with the NOT_SCAN dialog.
        if (eventScan.dsbleDevice.getType() != DSBLEDeviceType.scales) {
            return;
        }
        isScan = true;
        mDSBLEDeviceList.add(eventScan.dsbleDevice);
        updateDeviceList();
    }

    /**
     * POSTING runs this on the poster's thread, so the work is moved to the UI thread. Priority 99
     * puts it after the failure subscriber at 100.
     */
    @Subscribe(priority = 99, threadMode = ThreadMode.POSTING)
    public void onMessageEvent(final EventScaleConnectSuccess event) {
        //绑定成功回调
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The name and address are taken from the connected device in the event, replacing
                // what the click stored.
                connect_DeviceName = event.dsbleDevice.getDevice().getName();
                connected_address = event.dsbleDevice.getAddress();
                BindResultHandle(true);
            }
        });
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void onMessageEvent(EventScaleConnectFailure event) {
        BindScaleActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Acts only while the connect dialog is showing, so a failure arriving after it
                // closes, or after success, is ignored.
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                    Toast.makeText(BindScaleActivity.this, BindScaleActivity.this.getString(R.string.sdk_band_fail), Toast.LENGTH_LONG).show();
                    mNotBandTimes++;
                    if (mNotBandTimes == 3) {
                        mNotBandTimes = 0;
                        if (!BindScaleActivity.this.isFinishing()) {
                            showBleDialog(NOT_BAND);
                        }
                    }
                    // After a failure a new scan is requested 500 ms later, unless the view is
                    // already refreshing.
                    if (refreshable_view != null) {
                        //状态2：正在刷新
                        if (refreshable_view.getCurrentStatus() != RefreshableView.STATUS_REFRESHING) {
                            deviceBindCallbackHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshable_view.refreshManual();
                                }
                            }, 500);
                        }
                    }
                }
            }
        });

    }
}
