package com.minofen.welfaremall.floatWindow;

import android.view.View;
import android.view.WindowManager;

/**
 * Keeps the app's floating window, a view laid over other apps.
 */
public class WindowUtil {

    private static final WindowUtil INSTANCE = new WindowUtil();

    private WindowManager mWindowManager;
    private View mFloatView;

    public static WindowUtil getInstance() {
        return INSTANCE;
    }

    /** Removes the floating window, if one is shown. */
    public void dismissWindow() {
        // Removing a view that is not attached throws, hence the check. The fields are cleared
        // either way.
        if (mWindowManager != null && mFloatView != null && mFloatView.isAttachedToWindow()) {
            mWindowManager.removeViewImmediate(mFloatView);
        }
        mFloatView = null;
        mWindowManager = null;
    }
}
