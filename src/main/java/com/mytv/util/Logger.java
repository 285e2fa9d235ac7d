/*
 * Singleton over android.util.Log with one fixed tag: d logs at debug level and log logs at info
 * level.
 */
package com.mytv.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "DMAI";
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void log(String msg) {
        Log.i(TAG, msg);
    }
}
