package com.norrano.icare.signal.utils;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Facts about the device and its system UI.
 */
public class DeviceUtils {

    /** Whether the device's brand or maker is the given one, ignoring case. */
    public static boolean isBrand(String brand) {
        // Either field may match, because a device can name its maker in only one of them.
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Android 9 shows a "Detected problems with API compatibility" dialog in apps that use hidden
     * APIs; marking the warning as already shown keeps it away.
     */
    public static void hideAndroidPAlert() {
        // Only API 28 shows this dialog, so other versions skip the reflection.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Private framework members reached by reflection; if they are absent, the catch only
            // logs and the dialog may show.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object thread = current.invoke(null);
            Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            // Marks the warning as already shown on the current ActivityThread, for this process
            // only.
            shown.setBoolean(thread, true);
        } catch (Exception e) {
            Logger.d("DeviceUtils", "hideAndroidPAlert failed", e);
        }
    }

    /** The height of the status bar in pixels, 0 when the system gives none. */
    public static int getStatusBarHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the resource does not exist.
        return id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
    }
}
