package com.norrano.icare.signal.utils;

import android.util.Log;

/**
 * The app's log: messages go to logcat under the caller's tag.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
