/*
 * Gives the fixed headers for each request in a new ordered map: the app's base version and the
 * platform "android". Each caller gets its own map and can add to it freely.
 */
package com.norrano.icare.base.http.manager;

import com.norrano.icare.signal.utils.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers every request of the app carries.
 */
public class HeaderManager {

    private static final HeaderManager INSTANCE = new HeaderManager();

    public static HeaderManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("ifuli-version", AppUtils.getAppBaseVersion());
        headers.put("ifuli-platform", "android");
        return headers;
    }
}
