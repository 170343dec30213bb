package com.norrano.icare.signal.utils;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parts of URLs.
 */
public class UrlUtil {

    /** The decoded query parameters of the URL, in their order; the first value of a repeated name wins. */
    public static Map<String, String> getQueryParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        // Opaque URIs such as mailto:x have no query to read, so they give an empty map.
        if (uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter decodes the value and returns the first one for a repeated name.
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
