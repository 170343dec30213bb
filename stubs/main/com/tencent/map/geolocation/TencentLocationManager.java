package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Tencent location SDK: fixes come from Android's own LocationManager (GPS
 * provider), with the address from Android's Geocoder when it knows one.
 */
public class TencentLocationManager {

    private static TencentLocationManager sInstance;

    private final Context context;
    private final android.location.LocationManager system;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
        this.system = (android.location.LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new TencentLocationManager(context);
        }
        return sInstance;
    }

    /** Returns 0 when updates were requested, 1 when the device gives no location. */
    @SuppressLint("MissingPermission")
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(listener);
        LocationListener bridge = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Every fix goes out with error 0 and reason "OK", while the real SDK also reports
                // failed fixes here with a nonzero error code.
                listener.onLocationChanged(toTencent(location), 0, "OK");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusUpdate(provider, status, "");
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // The stub reads only the request's interval, while the real SDK also acts on the
            // request's other settings.
            system.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                    bridge, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            return 1;
        }
        listeners.put(listener, bridge);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener bridge = listeners.remove(listener);
        if (bridge != null) {
            system.removeUpdates(bridge);
        }
    }

    private TencentLocation toTencent(Location location) {
        String address = "";
        String name = "";
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                name = a.getFeatureName() == null ? "" : a.getFeatureName();
            }
        } catch (Exception ignored) {
            // no geocoder: the fix has coordinates only
        }
        final String fixAddress = address;
        final String fixName = name;
        return new TencentLocation() {
            @Override
            public double getLatitude() {
                return location.getLatitude();
            }

            @Override
            public double getLongitude() {
                return location.getLongitude();
            }

            @Override
            public String getAddress() {
                return fixAddress;
            }

            @Override
            public String getName() {
                return fixName;
            }
        };
    }
}
