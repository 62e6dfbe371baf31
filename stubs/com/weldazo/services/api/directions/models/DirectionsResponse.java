// Stand-in for the map SDK's directions answer model (not served by any registry).
package com.weldazo.services.api.directions.models;

import java.util.List;

public class DirectionsResponse {

    private String code;
    private List<DirectionsRoute> routes;

    public List<DirectionsRoute> routes() {
        return routes;
    }
}
