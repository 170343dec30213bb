/*
 * Reads and writes string and boolean settings in one private preferences file, using the context
 * from Engine.
 */
package com.norrano.icare.signal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrano.icare.signal.Engine;

/**
 * The app's own settings, kept in one SharedPreferences file.
 */
public class SPUtils {
    /**
     * Every key shares this single file name.
     */
    private static final String NAME = "icare_sp";

    private static SharedPreferences sp() {
        return Engine.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as "", never null.
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
