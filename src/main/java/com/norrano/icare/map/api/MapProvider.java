/*
 * Wraps one Tencent location request in an RxJava Observable: each subscription registers its own
 * listener, and the first non-null fix becomes an AddressLocation that is stored through
 * LocationUtils.setLastLocation, emitted, and followed by completion.
 */
package com.norrano.icare.map.api;

import android.content.Context;

import com.norrano.icare.base.utils.LocationUtils;
import com.norrano.icare.map.api.bean.AddressLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import rx.Observable;

/**
 * Locates the user with the Tencent location SDK.
 */
public class MapProvider {

    /**
     * Takes one fix (with the given request, or a default one when null) and gives it as an
     * AddressLocation, which also becomes LocationUtils' last location.
     */
    public Observable<AddressLocation> ampLocate(Context context, TencentLocationRequest request) {
        // A caller's request is used as given; only a null request gets the built-in interval and
        // level.
        TencentLocationRequest locationRequest = request != null ? request
                : TencentLocationRequest.create().setInterval(1000).setRequestLevel(3);
        // Nothing runs until subscription, so every subscriber starts a separate request.
        return Observable.unsafeCreate(subscriber -> {
            TencentLocationManager manager = TencentLocationManager.getInstance(context);
            TencentLocationListener listener = new TencentLocationListener() {
                @Override
                public void onLocationChanged(TencentLocation location, int error, String reason) {
                    // A null fix is skipped and the listener stays registered, so a later update
                    // can still complete the stream.
                    if (location == null) {
                        return;
                    }
                    // Removing the listener first keeps later fixes from emitting again after
                    // completion.
                    manager.removeUpdates(this);
                    AddressLocation found = new AddressLocation(location.getLatitude(), location.getLongitude(),
                            location.getAddress(), location.getName());
                    LocationUtils.setLastLocation(found);
                    subscriber.onNext(found);
                    subscriber.onCompleted();
                }

                @Override
                public void onStatusUpdate(String name, int status, String desc) {
                }
            };
            // A non-zero return means registration failed and no fix will come, so the subscriber
            // gets an error instead.
            if (manager.requestLocationUpdates(locationRequest, listener) != 0) {
                subscriber.onError(new IllegalStateException("location is not available"));
            }
        });
    }
}
