/*
 * Reports whether shared external storage is mounted read-write; a read-only mount counts as not
 * ready.
 */
package com.ixdevia.base.framework.DownLoadFiles;

import android.os.Environment;

public class Util {
    public static boolean isSDCardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
