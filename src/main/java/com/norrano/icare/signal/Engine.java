package com.norrano.icare.signal;

import android.content.Context;

/**
 * The running app as the low-level modules see it: its context and whether it is a debug build.
 * BaseApplication sets both when the app starts.
 */
public class Engine {

    private static final Engine INSTANCE = new Engine();

    private Context context;
    private boolean debug;

    public static Engine getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
        // Keeps the application context, so no Activity is held for the life of the process.
        this.context = context.getApplicationContext();
        this.debug = debug;
    }

    /**
     * Null until init runs; the utils that read it throw before then.
     */
    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }
}
