/* Stand-in for the maker's database library (no registry serves it): opens the app's database for its settings. */
package ixdevia.databaselib.dataOperator;

import android.content.Context;

import ixdevia.databaselib.sql.SQLiteHelper;

public class SettingDataOperator {
    private final SQLiteHelper helper;

    public SettingDataOperator(Context context) {
        helper = new SQLiteHelper(context);
    }
}
