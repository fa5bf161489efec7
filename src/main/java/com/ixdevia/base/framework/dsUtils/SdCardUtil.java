/*
 * Builds a path string to one of the app's external files folders, one per storage volume.
 */
package com.ixdevia.base.framework.dsUtils;

import android.content.Context;

import java.io.File;

public class SdCardUtil {
    /**
     * The app's external files folder of this index, ending with a separator.
     */
    public static String getSdCardPath(Context context, int index) {
        // Index 0 is the primary volume; an index past the end of the array throws.
        return context.getExternalFilesDirs(null)[index].getAbsolutePath() + File.separator;
    }
}
