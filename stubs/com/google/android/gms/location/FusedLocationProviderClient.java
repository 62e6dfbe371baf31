// Stand-in for play-services-location's FusedLocationProviderClient (the members the app calls): the
// real client needs the Google Play services app; this one is fed from the platform LocationManager.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private static final Map<Object, android.location.LocationListener> listeners = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Completes at once with the newest last-known fix from any platform provider, or with null if
     * none has one; the real client's task completes later.
     */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(lastLocation());
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        request(request, callback, location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))), looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        remove(callback);
        return Tasks.forResult(null);
    }

    @SuppressLint("MissingPermission")
    Location lastLocation() {
        Location freshest = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (freshest == null || location.getTime() > freshest.getTime())) {
                freshest = location;
            }
        }
        return freshest;
    }

    /**
     * Only the request's minimum interval and minimum distance are passed on to the platform
     * providers; its priority is ignored, unlike the real fused provider.
     */
    @SuppressLint("MissingPermission")
    void request(LocationRequest request, Object key, android.location.LocationListener listener, Looper looper) {
        remove(key);
        listeners.put(key, listener);
        for (String provider : locationManager.getAllProviders()) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                locationManager.requestLocationUpdates(provider, request.getMinUpdateIntervalMillis(),
                        request.getMinUpdateDistanceMeters(), listener, looper != null ? looper : Looper.myLooper());
            }
        }
    }

    void remove(Object key) {
        android.location.LocationListener listener = listeners.remove(key);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
