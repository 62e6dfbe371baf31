// Stand-in for the map SDK's per-segment leg annotation model (not served by any registry).
package com.weldazo.services.api.directions.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LegAnnotation {

    @SerializedName("speed_limit")
    private List<Double> speedLimit;
    private List<Long> nodes;
    private List<Double> duration;

    public List<Double> speedLimit() {
        return speedLimit;
    }

    public List<Long> nodes() {
        return nodes;
    }

    public List<Double> duration() {
        return duration;
    }
}
