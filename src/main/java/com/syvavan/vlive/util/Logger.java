/*
 * Static wrappers over android.util.Log that write under a settable tag, but only when the global
 * switch is on and the matching bit of the level mask is set.
 */
package com.syvavan.vlive.util;

import android.util.Log;

public class Logger {
    private static String logTag = "live1.0";
    /**
     * 0x3f sets bits 0 to 5, so the debug (0x10), info (8) and error (2) checks all pass.
     */
    private static int logLevel = 0x3f;
    private static boolean logEnabled = true;

    public static void setTag(String label) {
        if (label != null && label.length() > 0) {
            logTag = label;
        }
    }

    public static void debug(String log) {
        if ((logLevel & 0x10) > 0 && logEnabled) {
            Log.d(logTag, log);
        }
    }

    public static void info(String log) {
        if ((logLevel & 8) > 0 && logEnabled) {
            Log.i(logTag, log);
        }
    }

    public static void error(String log) {
        if ((logLevel & 2) > 0 && logEnabled) {
            Log.e(logTag, log);
        }
    }
}
