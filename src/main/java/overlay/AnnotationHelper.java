/*
 * Keeps the map view and map passed to the constructor; both are final and nothing else is stored.
 */
package overlay;

import com.galvivio.sdk.maps.GalviVioMap;
import com.galvivio.sdk.maps.MapView;

/**
 * Holds the map the home screen's annotations are added to.
 */
public class AnnotationHelper {

    private final MapView mapView;
    private final GalviVioMap map;

    public AnnotationHelper(MapView mapView, GalviVioMap map) {
        this.mapView = mapView;
        this.map = map;
    }
}
