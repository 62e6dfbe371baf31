// Stand-in for the map SDK's maneuver model (not served by any registry): [longitude, latitude], type, modifier.
package com.weldazo.services.api.directions.models;

import com.galvivio.sdk.geojson.Point;

public class StepManeuver {

    private double[] location;
    private String type;
    private String modifier;
    private String instruction;

    public Point location() {
        return Point.fromLngLat(location[0], location[1]);
    }

    public String type() {
        return type;
    }

    public String modifier() {
        return modifier;
    }

    public String instruction() {
        return instruction;
    }
}
