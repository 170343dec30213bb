package com.norrano.icare.base.utils;

import com.norrano.icare.map.api.bean.AddressLocation;

/**
 * The last location the app found, for pages that want to know where the user is.
 */
public class LocationUtils {

    /**
     * Volatile, so a location stored on one thread is seen by the others. It is null until the
     * first set.
     */
    private static volatile AddressLocation sLastLocation;

    public static AddressLocation getLastLocation() {
        return sLastLocation;
    }

    public static void setLastLocation(AddressLocation location) {
        sLastLocation = location;
    }
}
