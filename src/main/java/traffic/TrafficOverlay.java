/*
 * Holds the map view and map given at construction, plus an enabled flag that setEnabled stores.
 * The flag starts false.
 */
package traffic;

import com.galvivio.sdk.maps.GalviVioMap;
import com.galvivio.sdk.maps.MapView;

/**
 * Switches the traffic layer of the home map.
 */
public class TrafficOverlay {

    private final MapView mapView;
    private final GalviVioMap map;
    private boolean enabled;

    public TrafficOverlay(MapView mapView, GalviVioMap map) {
        this.mapView = mapView;
        this.map = map;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
