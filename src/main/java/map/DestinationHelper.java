/*
 * Keeps one map destination, which clear() resets to null.
 */
package map;

import com.google.android.gms.maps.model.LatLng;

/**
 * Holds the chosen destination of the ride map.
 */
public class DestinationHelper {
    private LatLng destination;

    public void clear() {
        destination = null;
    }
}
