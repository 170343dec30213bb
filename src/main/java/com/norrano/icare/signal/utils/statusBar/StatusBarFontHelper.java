package com.norrano.icare.signal.utils.statusBar;

import android.app.Activity;
import android.view.View;

/**
 * The colour of the status bar's icons and text.
 */
public class StatusBarFontHelper {

    /** Dark icons and text, for a light status bar. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORed in so the system UI flags already set stay; the flag needs API 23.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
