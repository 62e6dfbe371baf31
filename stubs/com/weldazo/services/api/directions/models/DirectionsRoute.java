// Stand-in for the map SDK's directions route model (not served by any registry): polyline6 geometry, metres,
// seconds and legs.
package com.weldazo.services.api.directions.models;

import java.util.List;

public class DirectionsRoute {

    private Double distance;
    private Double duration;
    private String geometry;
    private List<RouteLeg> legs;

    public Double distance() {
        return distance;
    }

    public Double duration() {
        return duration;
    }

    public String geometry() {
        return geometry;
    }

    public List<RouteLeg> legs() {
        return legs;
    }
}
