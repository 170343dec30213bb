package com.minofen.welfaremall.main.executor;

import com.norrano.icare.base.view.dialog.SpecialShapeConfig;

/**
 * Asks the app to show the alert that invites the user to the Zalife app.
 */
public class Zfl2ZalifeAlertEvent {
    /**
     * Zfl2ZalifeChecker only posts this event with a non-null config.
     */
    private final SpecialShapeConfig config;

    public Zfl2ZalifeAlertEvent(SpecialShapeConfig config) {
        this.config = config;
    }

    public SpecialShapeConfig getConfig() {
        return config;
    }
}
