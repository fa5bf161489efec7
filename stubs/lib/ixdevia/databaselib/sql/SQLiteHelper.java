/* Stand-in for the maker's database library (no registry serves it): the app's SQLite file. */
package ixdevia.databaselib.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {
    private static String applicationDB = "ixdevia";

    public static void setApplicationDB(String name) {
        applicationDB = name;
    }

    public SQLiteHelper(Context context) {
        super(context, applicationDB + "_sports.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, login INTEGER, first_name TEXT,"
                + " family_name TEXT, portrait_url TEXT, device_address TEXT, device_name TEXT,"
                + " scale_address TEXT, scale_name TEXT, scale_type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
