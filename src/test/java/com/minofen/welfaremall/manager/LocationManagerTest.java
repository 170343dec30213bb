/*
 * Checks LocationManager.get().findWhereIam against Robolectric's shadow location service with
 * fine location granted. A first request delivers exactly one location. A later request answers at
 * once from the cached location, then delivers one fresh location and leaves no GPS updates
 * registered. The latitude tells the locations apart because the longitude is the same in each.
 */
package com.minofen.welfaremall.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;

import com.minofen.welfaremall.AppRule;
import com.minofen.welfaremall.home.TestHomeActivity;
import com.minofen.welfaremall.host.AppHost;
import com.tencent.map.geolocation.TencentLocation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * Builds a GPS Location in which only the latitude differs between calls.
     */
    private static Location fix(double lat) {
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(121.4);
        return location;
    }

    @Test
    public void aCachedFixComesFirstThenOneFreshFix() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        TestHomeActivity activity = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
        List<Double> seen = new ArrayList<>();
        LocationManager.OnLocationChangedListener listener = (TencentLocation l) -> seen.add(l.getLatitude());

        // Of the two simulated locations, only the first (31.1) reaches the listener, so one
        // request yields one delivery and later updates are ignored.
        LocationManager.get().findWhereIam(activity, listener);
        shadowOf(lm).simulateLocation(fix(31.1));
        shadowOf(lm).simulateLocation(fix(31.9));
        AppHost.settle();
        assertEquals(1, seen.size());
        assertEquals(31.1, seen.get(0), 1e-9);

        seen.clear();
        // The second request calls back synchronously with the cached 31.1 before any new location
        // is simulated. Then 31.5 arrives as the second entry.
        LocationManager.get().findWhereIam(activity, listener);
        assertEquals(1, seen.size());
        assertEquals(31.1, seen.get(0), 1e-9);
        shadowOf(lm).simulateLocation(fix(31.5));
        AppHost.settle();
        assertEquals(31.5, seen.get(1), 1e-9);
        // The empty request list shows that the manager stops listening on GPS after the one fresh
        // location.
        assertTrue(shadowOf(lm).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).isEmpty());
    }
}
