/* Stand-in for the maker's database library (no registry serves it): users kept in SQLite. */
package ixdevia.databaselib.dataOperator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ixdevia.databaselib.sql.SQLiteHelper;
import ixdevia.desaypatterns.patterns.BindDevice;
import ixdevia.desaypatterns.patterns.BindScale;
import ixdevia.desaypatterns.patterns.IxdeviaLog;
import ixdevia.desaypatterns.patterns.UserInfo;

public class UserDataOperator {
    private final SQLiteHelper helper;

    public UserDataOperator(Context context) {
        helper = new SQLiteHelper(context);
    }

    /**
     * The user marked as logged in, or null when nobody has logged in yet.
     */
    public UserInfo getLoginUser() {
        Cursor c = helper.getReadableDatabase().query("user", null, "login = 1", null, null, null, null);
        try {
            if (!c.moveToFirst())
                return null;
            UserInfo user = new UserInfo();
            user.setUserId(c.getLong(c.getColumnIndexOrThrow("id")));
            user.setUserFirstName(c.getString(c.getColumnIndexOrThrow("first_name")));
            user.setUserFamilyName(c.getString(c.getColumnIndexOrThrow("family_name")));
            user.setUserPortraitUrl(c.getString(c.getColumnIndexOrThrow("portrait_url")));
            String device = c.getString(c.getColumnIndexOrThrow("device_address"));
            if (device != null)
                user.setBindDevice(new BindDevice(device, c.getString(c.getColumnIndexOrThrow("device_name"))));
            String scale = c.getString(c.getColumnIndexOrThrow("scale_address"));
            if (scale != null)
                user.setBindScale(new BindScale(scale, c.getString(c.getColumnIndexOrThrow("scale_name")),
                        c.getInt(c.getColumnIndexOrThrow("scale_type"))));
            return user;
        } finally {
            c.close();
            helper.close();
        }
    }

    /**
     * Saves the user. A user without an id is new: it is added and becomes the login user. The
     * flag names the change and is only logged.
     */
    public boolean updateUserInfo(UserInfo user, int flag) {
        IxdeviaLog.d("updateUserInfo flag = " + flag);
        ContentValues values = new ContentValues();
        values.put("first_name", user.getUserFirstName());
        values.put("family_name", user.getUserFamilyName());
        values.put("portrait_url", user.getUserPortraitUrl());
        BindDevice device = user.getBindDevice();
        values.put("device_address", device == null ? null : device.getDeviceAddress());
        values.put("device_name", device == null ? null : device.getDeviceName());
        BindScale scale = user.getBindScale();
        values.put("scale_address", scale == null ? null : scale.getScaleAddress());
        values.put("scale_name", scale == null ? null : scale.getScaleName());
        values.put("scale_type", scale == null ? null : scale.getScaleType());
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            if (user.getUserId() > 0)
                return db.update("user", values, "id = ?", new String[]{String.valueOf(user.getUserId())}) == 1;
            ContentValues logout = new ContentValues();
            logout.put("login", 0);
            db.update("user", logout, null, null);
            values.put("login", 1);
            user.setUserId(db.insert("user", null, values));
            return user.getUserId() > 0;
        } finally {
            helper.close();
        }
    }
}
