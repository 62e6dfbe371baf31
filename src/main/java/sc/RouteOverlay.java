/*
 * Keeps the route lines and routes last shown, plus two flags: one decides how many lines are
 * kept, the other whether route taps are reported. showRoutes replaces the stored lines and
 * routes. selectRoute passes a route to the listener only while the overlay is interactive.
 */
package sc;

import com.galvivio.sdk.geojson.LineString;
import com.galvivio.sdk.maps.MapView;
import com.galvivio.sdk.maps.geometry.LatLng;
import com.weldazo.services.api.directions.models.DirectionsRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * The routes shown on the map for the route preview, with the selected one.
 */
public class RouteOverlay {

    public interface OnRouteSelectedListener {
        void onRouteSelected(int index, DirectionsRoute route);
    }

    private final MapView mapView;
    private final List<LineString> lines = new ArrayList<>();
    private List<DirectionsRoute> routes = new ArrayList<>();
    private boolean interactive;
    private boolean showAlternatives;
    private OnRouteSelectedListener listener;

    public RouteOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    public void clearRoutes() {
        lines.clear();
        // Assigns a new list instead of clearing the old one, because routes may be the caller's
        // own list from showRoutes and clearing it would change that list.
        routes = new ArrayList<>();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setShowAlternatives(boolean showAlternatives) {
        this.showAlternatives = showAlternatives;
    }

    public void showRoutes(List<LineString> lines, LatLng origin, LatLng destination, List<LatLng> waypoints, List<DirectionsRoute> routes) {
        this.lines.clear();
        // Without alternatives only the first line is kept. Math.min keeps an empty input valid: 3
        // lines keep 1, and 0 lines keep 0.
        this.lines.addAll(showAlternatives ? lines : lines.subList(0, Math.min(1, lines.size())));
        // Stores the caller's list itself, not a copy.
        this.routes = routes;
    }

    public void setOnRouteSelectedListener(OnRouteSelectedListener listener) {
        this.listener = listener;
    }

    public void selectRoute(int index) {
        // An index at or past routes.size() is ignored, as is any call while the overlay is not
        // interactive or has no listener.
        if (interactive && listener != null && index < routes.size()) {
            listener.onRouteSelected(index, routes.get(index));
        }
    }
}
