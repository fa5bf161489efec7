/*
 * Landing screen with a settings button. When no login user is stored, it opens InfoActivity on
 * top so the names are entered first, and on every resume it reloads the login user into
 * IxdeviaUserUtil.
 */
package com.ixdevia.base.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdevia.base.framework.R;
import com.ixdevia.base.framework.ui.Activities.BaseActivity;
import com.ixdevia.base.framework.ui.Activities.InfoActivity;
import com.ixdevia.base.framework.ui.Activities.SettingActivity;

import ixdevia.databaselib.dataOperator.UserDataOperator;
import ixdevia.desaypatterns.patterns.dsUtils.IxdeviaUserUtil;

/**
 * The main screen. With nobody logged in it first opens the user info screen.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
        // Checked only in onCreate, so leaving InfoActivity without saving comes back here and is
        // not asked again until the activity is created anew.
        if (new UserDataOperator(this).getLoginUser() == null)
            startActivity(new Intent(this, InfoActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after returning from InfoActivity, so the shared login user matches the
        // database after any edit.
        IxdeviaUserUtil.loginUser = new UserDataOperator(this).getLoginUser();
    }
}
