package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK: one fix. */
public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    /** The street address of the fix, empty when none is known. */
    String getAddress();

    /** The name of the place at the fix, empty when none is known. */
    String getName();
}
