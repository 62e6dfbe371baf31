// Stand-in for the map SDK's navigation singleton (not served by any registry): holds the directions route the
// app hands it (W), the route manager, the announce switch, the speed-limit listener and the session ids.
package com.galvivio.sdk.navigation;

import com.galvivio.sdk.maps.geometry.LatLng;
import com.galvivio.sdk.navigation.model.NavigationResponse;
import com.weldazo.services.api.directions.models.DirectionsResponse;
import com.weldazo.services.api.directions.models.DirectionsRoute;

import java.util.ArrayList;
import java.util.UUID;

import y8.Place;

public class a_2 {

    public interface SpeedLimitListener {
        void a(Double speedLimit, boolean overSpeed);
    }

    private static final a_2 instance = new a_2();
    private Object routeManager;
    private DirectionsRoute route;
    private SpeedLimitListener speedLimitListener;
    private final String sessionId = UUID.randomUUID().toString();

    public static a_2 V() {
        return instance;
    }

    public void O(Object routeManager) {
        this.routeManager = routeManager;
    }

    public boolean z() {
        return true;
    }

    public SpeedLimitListener p() {
        return speedLimitListener;
    }

    public DirectionsRoute d() {
        return route;
    }

    public String u() {
        return sessionId;
    }

    public String e() {
        return route == null ? null : route.geometry();
    }

    public String q() {
        return "navigation";
    }

    public NavigationResponse W(DirectionsResponse directions, int selected, LatLng current, Place destination, ArrayList<Place> waypoints) {
        if (current == null) {
            return new NavigationResponse(l9.NavigationErrors.CURRENT_LOCATION_NOT_AVAILABLE, null);
        }
        route = directions.routes().get(selected);
        return new NavigationResponse(null, route);
    }
}
