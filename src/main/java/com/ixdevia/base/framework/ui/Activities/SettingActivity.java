/*
 * Settings screen that shows the logged-in user's name and portrait plus the bound band and scale,
 * and sends taps to the matching screens. onCreate finds the views and wires the clicks once,
 * while onResume calls initData every time, so the display follows the stored login user after
 * returning from another screen. initData reads the user through UserDataOperator, builds the
 * display name family-first for Chinese locales, loads the portrait with Glide and fills the band
 * and scale rows. onClick chooses between the binding and product screens from the user's bind
 * state, and needs the mUserDataOperator that initData creates.
 */
package com.ixdevia.base.framework.ui.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixdevia.base.framework.R;
import com.ixdevia.base.framework.bluetooth.BleScanAndConnectManager;
import com.ixdevia.base.framework.dsUtils.BitmapUtil;
import com.ixdevia.base.framework.dsUtils.GlideUtil;
import com.ixdevia.base.framework.dsUtils.SharePreferencesUtil;
import com.ixdevia.base.framework.share.ShareActivity;

import java.util.Locale;

import ixdevia.databaselib.dataOperator.UserDataOperator;
import ixdevia.desaypatterns.patterns.BindDevice;
import ixdevia.desaypatterns.patterns.BindScale;
import ixdevia.desaypatterns.patterns.IxdeviaLog;
import ixdevia.desaypatterns.patterns.Producter;
import ixdevia.desaypatterns.patterns.UserInfo;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private ImageView  setting_photo;
    private TextView setting_device_name;
    private TextView settings_user_name;
    private TextView setting_scale_device_name;
    private ImageView setting_photo_device;
    private ImageView setting_photo_scale_device;
    private TextView setting_device_not_connected;

    /**
     * Created in initData on each resume; the bind click reads through it, which works because
     * onResume runs before the user can tap anything.
     */
    private UserDataOperator mUserDataOperator;
    /**
     * Login user from the last initData or the last bind click; null when nobody is logged in.
     */
    private UserInfo mUserInfo;
    private RelativeLayout rl_scale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData(){
       mUserDataOperator = new UserDataOperator(SettingActivity.this);
       mUserInfo = mUserDataOperator.getLoginUser();
       if(mUserInfo != null){
           IxdeviaLog.e("SettingActivity onResume initData() mUserInfo.name="+mUserInfo.getUserFirstName()+mUserInfo.getUserFamilyName());
       }
        String nickName = "";
        String userPortraitUrl = null;
       if(mUserInfo != null){
           // For example, family name F and first name G give "F G" in a Chinese locale and "G F"
           // otherwise.
           nickName = isZh()?mUserInfo.getUserFamilyName() + " " + mUserInfo.getUserFirstName():mUserInfo.getUserFirstName() + " " + mUserInfo.getUserFamilyName();
           userPortraitUrl = mUserInfo.getUserPortraitUrl();
       }
       // With no login user the name is set empty and the portrait URL stays null.
       settings_user_name.setText(nickName);
       // Loaded as a bitmap, so an animated or other non-bitmap portrait is rounded too.
       Glide.with(this).setDefaultRequestOptions(GlideUtil.getRequestOptions()).asBitmap().load(userPortraitUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Runs only when a bitmap arrives; the rounded copy then replaces the image in
                // setting_photo.
                setting_photo.setImageBitmap(BitmapUtil.toRoundBitmap(resource));
            }
        });

        // The band and scale rows are filled only for a logged-in user; otherwise they keep what
        // the layout or the last resume set.
        if(mUserInfo != null){
            BindDevice bindDevice = mUserInfo.getBindDevice();
            if(null != bindDevice){
                // The device name picks the band picture and also becomes the row text.
                setBandImage(bindDevice.getDeviceName(), setting_photo_device);
                setting_device_name.setText(bindDevice.getDeviceName());
                setting_device_name.setTextColor(getResources().getColor(R.color.setting_all_color));
                // Both branches show the status line. When connected it reads the battery label, a
                // colon, the stored level and a percent sign, for example "…:80%" for a stored 80;
                // otherwise it shows the not-connected text.
                if(BleScanAndConnectManager.getInstance().isConnect())
                {
                    setting_device_not_connected.setVisibility(View.VISIBLE);
                    setting_device_not_connected.setText(getString(R.string.battery)+":"+SharePreferencesUtil.getSharedPreferences(this).getBATTERY()+"%");
                }else{
                    setting_device_not_connected.setVisibility(View.VISIBLE);
                    setting_device_not_connected.setText(getString(R.string.not_connected));
                }
            }else{
                    //未绑定
                setting_photo_device.setBackgroundResource(R.drawable.bind_device);
                setting_device_name.setText(getString(R.string.gobind));
                setting_device_name.setTextColor(getResources().getColor(R.color.no_connect));
                // No status line without a bound device.
                setting_device_not_connected.setVisibility(View.GONE);
            }
            BindScale bindScale = mUserInfo.getBindScale();
            if (null != bindScale) {
                String scaleName = bindScale.getScaleName();
                if (scaleName == null || scaleName.length()==0) {
                    // A bound scale with a null or empty name is shown under the default name
                    // HS10.
                    scaleName = "HS10";
                }
                setting_scale_device_name.setText(scaleName);
                setting_scale_device_name.setTextColor(getResources().getColor(R.color.setting_all_color));
                setting_photo_scale_device.setBackgroundResource(R.drawable.scale_blue);
            } else {
                IxdeviaLog.e("秤没绑定");
                // An unbound scale only changes the name colour; the text and picture are left as
                // they already are.
                setting_scale_device_name.setTextColor(getResources().getColor(R.color.no_connect));

            }
        }
    }

    private void initView(){
        setting_device_name = findViewById(R.id.setting_device_name);
        settings_user_name = findViewById(R.id.settings_user_name);
        setting_scale_device_name  = findViewById(R.id.setting_scale_device_name);
        setting_photo = findViewById(R.id.setting_photo);
        setting_photo_device = findViewById(R.id.setting_photo_device);
        setting_photo_scale_device = findViewById(R.id.setting_photo_scale_device);
        setting_device_not_connected = findViewById(R.id.setting_device_not_connected);
        rl_scale = findViewById(R.id.bindScale);
        // Forces the scale row visible whatever the layout declares.
        rl_scale.setVisibility(View.VISIBLE);
    }

    private void setListener(){
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.bind).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_user_info).setOnClickListener(this);
        findViewById(R.id.rl_units).setOnClickListener(this);
        findViewById(R.id.rl_help).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        rl_scale.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_user_info:
                // Opens the user info screen through InfoActivity's static helper.
                InfoActivity.gotoInfoActivity(this,200,"",null);
                break;
            case R.id.bind:
                // Re-reads the login user so a device bound since the last onResume is seen before
                // choosing between binding and the product screen. With no login user it binds.
                mUserInfo = mUserDataOperator.getLoginUser();
                if(mUserInfo == null || mUserInfo.getBindDevice() == null){
                    startActivity(new Intent(SettingActivity.this,BindActivity.class));
                }else{
                    startActivity(new Intent(SettingActivity.this,ProductActivity.class));
                }
                break;
            case R.id.bindScale:
                // Uses the user loaded in the last onResume without re-reading it. With no login
                // user it binds.
                if(mUserInfo == null || mUserInfo.getBindScale() == null){
                    startActivity(new Intent(SettingActivity.this,BindScaleActivity.class));
                }else{
                    startActivity(new Intent(SettingActivity.this,ProductScaleActivity.class));
                }
                break;
            case R.id.rl_units:
                startActivity(new Intent(this,UnitsActivity.class));
                break;
            case R.id.rl_help:
                startActivity(new Intent(this,HelpActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(this,AboutActivity.class));
                break;
            case R.id.rl_share:
                startActivity(new Intent(this,ShareActivity.class));
                break;
            case R.id.btn_back:
                finish();
                break;

        }
    }
    /**
     * True when the language code ends with "zh", which includes the plain "zh" code of every
     * Chinese locale; the code is logged on each call.
     */
    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        IxdeviaLog.e(" language = "+language);
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }
    /**
     * Maps the device name to a base model through Producter and sets the band drawable for that
     * model as the background. Two model codes share one drawable, any unlisted model gets the
     * default drawable, and a null name returns without touching the view.
     */
    private void setBandImage(String productName, ImageView view){
        if(productName == null)
            return;
        int model = Producter.getDeviceBaseModel(productName);
        switch (model){
            case 4004:
                view.setBackgroundResource(R.drawable.b103);
                break;
            case 4001:
                view.setBackgroundResource(R.drawable.b502);
                break;
            case 4002:
                view.setBackgroundResource(R.drawable.b521);
                break;

            case 4003:
                view.setBackgroundResource(R.drawable.b521);
                break;
            default:
                view.setBackgroundResource(R.drawable.bestfit);
        }
    }
}
