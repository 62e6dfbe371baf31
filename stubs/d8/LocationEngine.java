// Stand-in for the map SDK's location engine (not served by any registry): GPS fixes from the device's
// LocationManager, at the request's interval, handed to the callback on the given looper.
package d8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationEngine {

    private final LocationManager locationManager;
    private final Map<LocationEngineCallback<LocationEngineResult>, LocationListener> listeners = new HashMap<>();

    public LocationEngine(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationEngineRequest request, final LocationEngineCallback<LocationEngineResult> callback, Looper looper) {
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onSuccess(new LocationEngineResult(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(callback, listener);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, listener, looper);
        } catch (RuntimeException e) {
            callback.onFailure(e);
        }
    }

    public void removeLocationUpdates(LocationEngineCallback<LocationEngineResult> callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
