package com.norrano.icare.signal.utils;

import android.util.Log;

/**
 * The app's log: messages go to logcat under the caller's tag.
 */
public class Logger {
    private static final String TAG = "icare";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", since Log.d throws on null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }
}
