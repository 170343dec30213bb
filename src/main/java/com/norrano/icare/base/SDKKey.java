package com.norrano.icare.base;

/**
 * The app's keys for outside SDKs.
 */
public class SDKKey {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
