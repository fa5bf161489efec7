/*
 * Edits the login user's names: onCreate fills two fields from the stored user and wires the back
 * and save buttons, and save checks the input, writes it through UserDataOperator and updates the
 * in-memory IxdeviaUserUtil.loginUser before closing. Leaving by back stores nothing.
 */
package com.ixdevia.base.framework.ui.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixdevia.base.framework.R;

import ixdevia.databaselib.dataOperator.UserDataOperator;
import ixdevia.desaypatterns.patterns.UserInfo;
import ixdevia.desaypatterns.patterns.dsUtils.IxdeviaUserUtil;

/**
 * The login user's first and family name; with nobody logged in, saving creates the login user.
 */
public class InfoActivity extends BaseActivity {
    private EditText firstName;
    private EditText familyName;

    /**
     * Opens the screen; type, title and extras are handed on in its intent.
     */
    public static void gotoInfoActivity(Context context, int type, String title, Bundle extras) {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        if (extras != null)
            intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        firstName = (EditText) findViewById(R.id.info_first_name);
        familyName = (EditText) findViewById(R.id.info_family_name);
        // Fills the fields from the stored login user; with nobody logged in, both stay empty.
        UserInfo user = new UserDataOperator(this).getLoginUser();
        if (user != null) {
            firstName.setText(user.getUserFirstName());
            familyName.setText(user.getUserFamilyName());
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.info_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String first = firstName.getText().toString().trim();
        String family = familyName.getText().toString().trim();
        // Both names are required after trimming, e.g. "  " counts as empty; the screen then stays
        // open with a toast.
        if (first.isEmpty() || family.isEmpty()) {
            Toast.makeText(this, R.string.info_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        UserDataOperator operator = new UserDataOperator(this);
        UserInfo user = operator.getLoginUser();
        // With no login user yet, a new UserInfo is filled in and saved, which is how the first
        // login user comes into being.
        if (user == null)
            user = new UserInfo();
        user.setUserFirstName(first);
        user.setUserFamilyName(family);
        operator.updateUserInfo(user, 200);
        // Sets the in-memory login user at once, so screens that read it see the new names without
        // reloading from the database.
        IxdeviaUserUtil.loginUser = user;
        finish();
    }
}
