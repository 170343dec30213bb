package com.norrano.icare.base.i18n;

import android.content.res.Resources;

import com.norrano.icare.signal.Engine;

/**
 * The app's texts by key. A key names a string resource; when the app has no text under that key,
 * the given default is used.
 */
public class I18N {

    private static Resources res() {
        return Engine.getInstance().getContext().getResources();
    }

    private static String lookup(String key) {
        Resources res = res();
        int id = res.getIdentifier(key, "string", Engine.getInstance().getContext().getPackageName());
        return id == 0 ? null : res.getString(id);
    }

    public static String getString(int keyRes, int defaultRes) {
        return getString(res().getResourceEntryName(keyRes), defaultRes);
    }

    public static String getString(String key, int defaultRes) {
        String text = lookup(key);
        return text != null ? text : res().getString(defaultRes);
    }

    public static String getString(String key, String defaultValue) {
        String text = lookup(key);
        return text != null ? text : defaultValue;
    }

    /** The text of formatRes with the text of argRes in its place holder. */
    public static String getStringDynamic(int formatRes, int argRes) {
        return String.format(getString(formatRes, formatRes), getString(argRes, argRes));
    }

    public static String getLocalString(int res) {
        return res().getString(res);
    }
}
