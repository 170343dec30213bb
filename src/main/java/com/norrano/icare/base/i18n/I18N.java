package com.norrano.icare.base.i18n;

import android.content.res.Resources;

import com.norrano.icare.signal.Engine;

/**
 * The app's texts. A key names a text the server may translate; this build has no server texts, so
 * the local default given with the key is shown.
 */
public class I18N {

    private static Resources res() {
        // The Engine context must be set before any text is read.
        return Engine.getInstance().getContext().getResources();
    }

    public static String getString(int keyRes, int defaultRes) {
        // The key is ignored. The text always comes from defaultRes in the current locale.
        return res().getString(defaultRes);
    }

    public static String getString(String key, int defaultRes) {
        return res().getString(defaultRes);
    }

    public static String getString(String key, String defaultValue) {
        // The default is returned unchanged, even when it is null.
        return defaultValue;
    }

    /** The text of formatRes with the text of argRes in its place holder. */
    public static String getStringDynamic(int formatRes, int argRes) {
        return res().getString(formatRes, res().getString(argRes));
    }

    public static String getLocalString(int res) {
        return res().getString(res);
    }
}
