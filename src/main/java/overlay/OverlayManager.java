/*
 * Wraps the home map: clear() goes through the map itself, and setVisible() stores a flag that
 * starts as true.
 */
package overlay;

import com.galvivio.sdk.maps.GalviVioMap;
import com.galvivio.sdk.maps.MapView;

/**
 * The overlay drawn over the home map; clearing it clears the map's markers.
 */
public class OverlayManager {

    private final MapView mapView;
    private final GalviVioMap map;
    private boolean visible = true;

    public OverlayManager(MapView mapView, GalviVioMap map) {
        this.mapView = mapView;
        this.map = map;
    }

    public void clear() {
        // Clears everything added to the whole map, not only the items this class put there.
        map.clear();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
