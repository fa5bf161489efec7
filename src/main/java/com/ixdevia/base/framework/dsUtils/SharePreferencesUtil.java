/*
 * Wraps the private preferences file "ixdevia" with typed getters and setters.
 */
package com.ixdevia.base.framework.dsUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's values kept in Android's SharedPreferences.
 */
public class SharePreferencesUtil {
    private final SharedPreferences preferences;

    private SharePreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("ixdevia", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper, but all of them read and write the same file.
     */
    public static SharePreferencesUtil getSharedPreferences(Context context) {
        return new SharePreferencesUtil(context);
    }

    /** The bound band's last battery level, in percent. */
    public int getBATTERY() {
        // 0 until a value has been stored.
        return preferences.getInt("BATTERY", 0);
    }

    public void setMainIntent(int mainIntent) {
        // apply writes to disk in the background, while reads in this process see the new value at
        // once.
        preferences.edit().putInt("MAIN_INTENT", mainIntent).apply();
    }
}
