/*
 * Holds shared date formats; Locale.US keeps the digits ASCII whatever the device language is.
 */
package com.ixdevia.base.framework.dsUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SystemContant {
    /** Date and time fit for a file name. */
    public static final SimpleDateFormat timeFormat6 = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
}
