// Stand-in for the map SDK's directions step model (not served by any registry).
package com.weldazo.services.api.directions.models;

public class LegStep {

    private Double distance;
    private Double duration;
    private String name;
    private StepManeuver maneuver;

    public Double distance() {
        return distance;
    }

    public Double duration() {
        return duration;
    }

    public String name() {
        return name;
    }

    public StepManeuver maneuver() {
        return maneuver;
    }
}
