package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Xiaomi push: the registration id of this install, kept in the app's preferences
 * until push is unregistered.
 */
public class MiPushClient {

    private static final String PREFS = "mipush";
    private static final String KEY = "regId";

    public static String getRegId(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString(KEY, null);
        if (regId == null) {
            // Xiaomi push gives null until registered; this invents one.
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, regId).apply();
        }
        return regId;
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).apply();
    }
}
