package com.norrano.icare.base;

import android.app.Application;

/**
 * Holds the application for the base utilities.
 */
public final class x {

    private x() {
    }

    public static class Ext {
        /**
         * Null until init runs; each later call replaces it.
         */
        private static Application app;

        public static void init(Application application) {
            app = application;
        }
    }
}
