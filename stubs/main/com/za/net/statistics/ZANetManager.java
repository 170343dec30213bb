package com.za.net.statistics;

import android.content.Context;

/**
 * Stand-in for the network statistics SDK: it records the settings the app starts it with.
 */
public class ZANetManager {

    private static final ZANetManager INSTANCE = new ZANetManager();

    private String appName;
    private boolean debug;

    public static ZANetManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appName, boolean debug) {
        this.appName = appName;
        this.debug = debug;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }
}
