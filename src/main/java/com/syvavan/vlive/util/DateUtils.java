package com.syvavan.vlive.util;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    /**
     * Wall-clock time in milliseconds since the epoch.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * The pattern uses Android's DateFormat syntax, not SimpleDateFormat's, and is applied in the
     * device's default time zone.
     */
    public static String formatTime( long nowtime ,String ftstr){
        return DateFormat.format(ftstr, nowtime).toString();

    }
    /**
     * 格式化时间
     */
    public static String formatMillis(long time,String ftstr) {
        SimpleDateFormat sdf = new SimpleDateFormat(ftstr);
        Long times = new Long(time);
        String week = sdf.format(new Date(times));
        return week;
    }


    // 查询相差多少个小时
    public static long hoursBetween(long m, long n) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d1 = new Date(m);
        Date d2 = new Date(n);
        long diff = d2.getTime() - d1.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff / (1000 * 60 * 60) - (days * 24));
        long min = ((diff / (60 * 1000)) - days * 24 * 60 - hours * 60);
        long sec = diff
                / 1000
                - (days * 24 * 60 * 60 + hours * 60 * 60 + min * 60);
        long ms = diff - days * 24 * 60 * 60 * 1000 - hours * 60 * 60 * 1000
                - min * 60 * 1000 - sec * 1000;

        long h=(diff/(1000 * 60 * 60));
        String heh = h+"";
        long daysh = diff / (1000 * 60 * 60 );
        long daysm = diff / (1000 * 60 );
        String res = h+"小时"+(daysm-h*60)+"分";


        return daysh;
    }


    /**
     * @param time 需要转换的时间
     * @param format "yyyy-MM-dd HH:mm:ss"
     * @return long
     */
    public static long parseTime(String time,String format) {
        // The Chinese locale governs how month and weekday names are parsed.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.SIMPLIFIED_CHINESE);
        Date date;

        if (formatter != null) {
            try {
                if (!"".equals(time)) {
                    date = formatter.parse(time);
                    long timeStampSec = date.getTime();
                    return timeStampSec;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
}
