// Formats millisecond times with the app's fixed date patterns, in the device's time zone.
package com.soldabex.safe.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    public enum Format {
        yyyy_MM_dd("yyyy-MM-dd"),
        yyyy_MM_dd_HH_mm_ss("yyyy-MM-dd HH:mm:ss"),
        yyyy_MM_dd_HH_mm_ss3("yyyy/MM/dd HH:mm:ss"),
        HH_mm_ss("HH:mm:ss"),
        hh_MM("HH:mm");

        private final String pattern;

        Format(String pattern) {
            this.pattern = pattern;
        }
    }

    /**
     * A new SimpleDateFormat per call, since the class is not thread-safe.
     */
    public static String format(Format format, long millis) {
        return new SimpleDateFormat(format.pattern, Locale.getDefault()).format(new Date(millis));
    }
}
