/* Stand-in for the maker's patterns library (no registry serves it): logging to android.util.Log. */
package ixdevia.desaypatterns.patterns;

import android.util.Log;

public class IxdeviaLog {
    private static final String TAG = "Ixdevia";
    private static boolean DEBUG = true;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (DEBUG)
            Log.e(TAG, msg);
    }
}
