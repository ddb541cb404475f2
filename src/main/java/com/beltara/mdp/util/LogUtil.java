/*
 * Static logging helpers that pass a tag and message to android.util.Log. Each message goes
 * through String.valueOf, so a null message is logged as the text "null" and never reaches Log as
 * null.
 */
package com.beltara.mdp.util;

import android.util.Log;

/**
 * Thin wrapper of android.util.Log; the one-argument forms log under the SDK's tag "ALCT".
 */
public class LogUtil {
    private static final String TAG = "ALCT";

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
