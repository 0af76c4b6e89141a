/*
 * Writes error messages to Android's log only while the public static debugEnabled flag is true.
 */
package com.zennetro.www.util;

import android.util.Log;

public class LogUtil {
    public static boolean debugEnabled = true;

    public static void logError(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }


}
