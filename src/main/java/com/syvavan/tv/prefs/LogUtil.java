/*
 * Logs through android.util.Log under one fixed tag, gating debug, info and error on bits of
 * levelMask and the enabled flag. The default mask 0x3f has the 0x10, 0x8 and 0x2 bits set, so all
 * three calls log.
 */
package com.syvavan.tv.prefs;

import android.util.Log;

public class LogUtil {
    private static String tag = "liveSdk1.0";
    private static String prefix = "devtag";
    private static int level = 7;
    private static  long timestamp = 0;
    private static int levelMask = 0x3f;
    private static boolean enabled = true;

    public static void debug(String msg) {
        if (0 < (levelMask & 0x10) && enabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String msg) {
        if (0 < (levelMask & 0x8) && enabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String msg) {
        if (0 < (levelMask & 0x2) && enabled) {
            Log.e(tag, msg);
        }
    }
}
