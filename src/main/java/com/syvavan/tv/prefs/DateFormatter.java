/*
 * Formats an epoch-millisecond timestamp with a SimpleDateFormat pattern, in the default locale
 * and time zone.
 */
package com.syvavan.tv.prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static String formatDate(long date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(date));
    }
}
