package com.syvavan.tv.prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    /**
     * Formats epoch milliseconds using the pattern, default locale and time zone.
     */
    public static String formatDate(long date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Long mills = new Long(date);
        Date d1 = new Date(mills);
        return sdf.format(d1);
    }
}
