/*
 * Static helpers that read the current time in milliseconds, format epoch milliseconds with a
 * pattern, count whole hours between two times, and parse a date string back to milliseconds.
 */
package com.syvavan.vlive.util;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    public static long now() {
        return System.currentTimeMillis();
    }

    public static String formatTime( long time ,String pattern){
        return DateFormat.format(pattern, time).toString();

    }
    /**
     * 格式化时间
     */
    public static String formatMillis(long time,String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(time));
    }


    // 查询相差多少个小时
    public static long hoursBetween(long start, long end) {
        long diff = end - start;
        // Integer division truncates toward zero: a diff of 5400000 ms (1.5 h) gives 1, and
        // -5400000 gives -1.
        return diff / (1000 * 60 * 60);
    }


    /**
     * @param time 需要转换的时间
     * @param format "yyyy-MM-dd HH:mm:ss"
     * @return long
     */
    public static long parseTime(String time,String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.SIMPLIFIED_CHINESE);
        Date date;

        if (formatter != null) {
            try {
                if (!"".equals(time)) {
                    date = formatter.parse(time);
                    return date.getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // -1 is returned for an empty string or unparsable input, which is the same value as one
        // millisecond before the epoch.
        return -1;
    }
}
