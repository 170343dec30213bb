package com.norrano.icare.signal.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.norrano.icare.signal.Engine;

/**
 * Short and long toasts on the app's context. Empty texts are not shown.
 */
public class Toasts {

    public static void toastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void toastShort(int resId) {
        show(ResourceUtils.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void toastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** A plain text toast, for messages that come from the server or the system. */
    public static void showTextToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    private static void show(String text, int duration) {
        // Null and empty texts are dropped, so an empty server message shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Uses the application context, so the toast outlives the screen that asked; call from a
        // thread with a Looper.
        Toast.makeText(Engine.getInstance().getContext(), text, duration).show();
    }
}
