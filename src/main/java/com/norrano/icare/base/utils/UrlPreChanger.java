package com.norrano.icare.base.utils;

import com.norrano.icare.base.http.manager.IPConfig;

/**
 * Makes a full URL of a path on the H5 host; a full URL stays as it is.
 */
public class UrlPreChanger {

    public static String toFullUrl(String pathOrUrl) {
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            return pathOrUrl;
        }
        // "a/b" and "/a/b" both give the H5 host plus "/a/b". A null argument throws.
        return IPConfig.getInstance().getH5IP() + (pathOrUrl.startsWith("/") ? "" : "/") + pathOrUrl;
    }
}
