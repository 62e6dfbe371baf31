// Stand-in for the map SDK's directions leg model (not served by any registry).
package com.weldazo.services.api.directions.models;

import java.util.List;

public class RouteLeg {

    private Double distance;
    private Double duration;
    private List<LegStep> steps;
    private LegAnnotation annotation;

    public List<LegStep> steps() {
        return steps;
    }

    public LegAnnotation annotation() {
        return annotation;
    }
}
