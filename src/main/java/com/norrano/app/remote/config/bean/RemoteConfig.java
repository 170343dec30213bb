package com.norrano.app.remote.config.bean;

import com.norrano.icare.base.view.dialog.SpecialShapeConfig;

/**
 * Settings the server gives the app at run time.
 */
public class RemoteConfig {
    /** The page that explains the honour wall; blank for the default page. */
    private String cultureHonorWallExplainUrl;
    /** The alert that invites users to the Zalife app; null when there is none. */
    private SpecialShapeConfig zfl2ZalifeAlert;

    /**
     * This never returns null. A missing URL reads as an empty string, so callers should test for
     * emptiness, not null.
     */
    public String getCultureHonorWallExplainUrl() {
        return cultureHonorWallExplainUrl == null ? "" : cultureHonorWallExplainUrl;
    }

    public SpecialShapeConfig getZfl2ZalifeAlert() {
        return zfl2ZalifeAlert;
    }
}
