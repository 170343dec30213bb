package com.minofen.welfaremall.conf;

/**
 * App-wide switches set while the app runs.
 */
public class INI {
    /** Whether this is a debug build; set when the app starts. */
    public static boolean DEBUG = false;
    /** Whether the home screen, the app's main activity, is alive. */
    public static boolean IS_MAIN_ACT_RUNNING = false;
}
