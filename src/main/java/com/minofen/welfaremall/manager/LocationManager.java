/*
 * Keeps one shared cache of the last Tencent location fix and delivers fixes to a caller's
 * listener. The cached fix, if any, is passed on at once; then, once the activity's permission
 * check runs its callback, an update request starts, and the first non-null fix stops it, replaces
 * the cache and is delivered. A listener can therefore be called twice: first with the cached fix,
 * then with the new one.
 */
package com.minofen.welfaremall.manager;

import android.Manifest;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.norrano.icare.base.activity.BaseLiteActivity;

public class LocationManager {

    private static LocationManager sManager;

    private TencentLocation mTencentLocation;

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static LocationManager get() {
        if (sManager == null) {
            sManager = new LocationManager();
        }
        return sManager;
    }

    public void findWhereIam(BaseLiteActivity context, OnLocationChangedListener onLocationChangedListener) {
        // With a null listener nothing is delivered and no request is started.
        if(onLocationChangedListener != null){
            if (mTencentLocation != null) {
                onLocationChangedListener.onLocationChanged(mTencentLocation);
            }
            context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, 201, () -> {
                // The 1000 ms interval hardly matters, because updates are removed after the first
                // fix.
                TencentLocationRequest request = TencentLocationRequest.create().setInterval(1000);
                request.setRequestLevel(3);
                TencentLocationManager.getInstance(context).requestLocationUpdates(request, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation location, int error, String reason) {
                        if (location != null) {
                            // one-shot request: stop further updates after the first fix
                            TencentLocationManager.getInstance(context).removeUpdates(this);
                            // This compares references, so any new location object counts as a
                            // change.
                            if (mTencentLocation == null || mTencentLocation != location) {
                                mTencentLocation = location;
                                onLocationChangedListener.onLocationChanged(location);
                            }
                        }
                    }

                    @Override
                    public void onStatusUpdate(String name, int status, String desc) {

                    }
                });
            });
        }
    }

    public interface OnLocationChangedListener {
        void onLocationChanged(TencentLocation location);
    }
}
