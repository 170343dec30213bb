/*
 * Reports the kind of the active connection, using the context from Engine, so Engine.init must
 * have run first.
 */
package com.norrano.icare.signal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.norrano.icare.signal.Engine;

/**
 * The device's network connection.
 */
public class NetWorkUtils {

    /** Whether the active connection is mobile data. */
    public static boolean isMobile() {
        ConnectivityManager cm = (ConnectivityManager) Engine.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network leaves caps null.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Any null step gives false, so having no connection reads as not mobile.
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }
}
