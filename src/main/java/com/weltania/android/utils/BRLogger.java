/*
 * Logcat helpers under one tag: d formats with String.format, and w logs a throwable as a warning.
 */
package com.weltania.android.utils;

import android.util.Log;

public class BRLogger {
    private static final String TAG = "WeltaNia";

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void w(Throwable e) {
        Log.w(TAG, e);
    }
}
