package com.norrano.icare.app_api.share;

/**
 * Told how a share went.
 */
public interface ShareListener {
    void onShareSuccess();

    /**
     * The reason is free text, and Wizard only logs it.
     */
    void onShareFailed(String reason);
}
