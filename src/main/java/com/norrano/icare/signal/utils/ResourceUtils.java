package com.norrano.icare.signal.utils;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.norrano.icare.signal.Engine;

/**
 * Reads the app's resources without a Context at hand.
 */
public class ResourceUtils {

    private static Resources res() {
        // Needs Engine.init; resources follow the application's configuration, not an Activity's.
        return Engine.getInstance().getContext().getResources();
    }

    public static String getString(int resId) {
        return res().getString(resId);
    }

    /** The dimension in whole pixels. */
    public static int getDimens(int resId) {
        return res().getDimensionPixelSize(resId);
    }

    public static int getColor(int resId) {
        // ContextCompat reads the colour on every API level; theme attributes resolve against the
        // application context.
        return ContextCompat.getColor(Engine.getInstance().getContext(), resId);
    }
}
