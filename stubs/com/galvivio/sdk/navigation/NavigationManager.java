// Stand-in for the map SDK's navigation singleton (not served by any registry): holds the directions route the
// app hands it (startNavigation), the route manager, the announce switch, the speed-limit listener and the
// session ids.
package com.galvivio.sdk.navigation;

import com.galvivio.sdk.maps.geometry.LatLng;
import com.galvivio.sdk.navigation.model.NavigationResponse;
import com.weldazo.services.api.directions.models.DirectionsResponse;
import com.weldazo.services.api.directions.models.DirectionsRoute;

import java.util.ArrayList;
import java.util.UUID;

import y8.Place;

public class NavigationManager {

    public interface SpeedLimitListener {
        void onSpeedLimit(Double speedLimit, boolean overSpeed);
    }

    private static final NavigationManager instance = new NavigationManager();
    private Object routeManager;
    private DirectionsRoute route;
    private SpeedLimitListener speedLimitListener;
    private final String sessionId = UUID.randomUUID().toString();

    public static NavigationManager getInstance() {
        return instance;
    }

    public void setRouteManager(Object routeManager) {
        this.routeManager = routeManager;
    }

    public boolean isAnnounceEnabled() {
        return true;
    }

    public SpeedLimitListener getSpeedLimitListener() {
        return speedLimitListener;
    }

    public DirectionsRoute getRoute() {
        return route;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRouteGeometry() {
        return route == null ? null : route.geometry();
    }

    public String getSource() {
        return "navigation";
    }

    public NavigationResponse startNavigation(DirectionsResponse directions, int selected, LatLng current, Place destination, ArrayList<Place> waypoints) {
        if (current == null) {
            return new NavigationResponse(l9.NavigationErrors.CURRENT_LOCATION_NOT_AVAILABLE, null);
        }
        route = directions.routes().get(selected);
        return new NavigationResponse(null, route);
    }
}
