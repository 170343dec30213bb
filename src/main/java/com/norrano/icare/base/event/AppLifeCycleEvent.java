package com.norrano.icare.base.event;

/**
 * Events about the app as a whole, posted on EventBus.
 */
public class AppLifeCycleEvent {

    /** The app came to the foreground: its first activity started. */
    public static class OnForegroundEvent {
    }
}
