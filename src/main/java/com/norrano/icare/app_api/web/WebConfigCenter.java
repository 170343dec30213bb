package com.norrano.icare.app_api.web;

/**
 * Which title-bar buttons the platform's web pages show; both are on unless switched off.
 */
public class WebConfigCenter {
    private boolean backButton = true;
    private boolean rightButton = true;

    public void supportBackButton(boolean support) {
        backButton = support;
    }

    public void supportRightButton(boolean support) {
        rightButton = support;
    }

    public boolean isSupportBackButton() {
        return backButton;
    }

    public boolean isSupportRightButton() {
        return rightButton;
    }
}
