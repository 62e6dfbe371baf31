// Stand-in for the map SDK's navigation update model (not served by any registry): the values the route
// manager sets for its listeners on each fix.
package com.galvivio.sdk.navigation.model;

import android.location.Location;

import java.util.List;

public class NavigationData {

    private String streetName, description, eta, maneuverText;
    private boolean wrongMovement, calculationRunning, calculating;
    private double routeDistance;
    private int distanceToManeuver, distanceToNext, durationRemaining, secondsToManeuver, turnType;
    private long durationMillis, maneuverId;
    private List<String> lanes;
    private Location location;
    private Object step;

    public void setStreetName(String v) { streetName = v; }
    public void setDescription(String v) { description = v; }
    public void setWrongMovement(boolean v) { wrongMovement = v; }
    public void setRouteDistance(double v) { routeDistance = v; }
    public void setDistanceToManeuver(int v) { distanceToManeuver = v; }
    public void setEta(String v) { eta = v; }
    public void setDurationMillis(long v) { durationMillis = v; }
    public void setLanes(List<String> v) { lanes = v; }
    public void setDistanceToNext(int v) { distanceToNext = v; }
    public void setDurationRemaining(int v) { durationRemaining = v; }
    public void setSecondsToManeuver(int v) { secondsToManeuver = v; }
    public void setLocation(Location v) { location = v; }
    public void setManeuverId(long v) { maneuverId = v; }
    public void setStep(Object v) { step = v; }
    public void setManeuverText(String v) { maneuverText = v; }
    public void setCalculationRunning(boolean v) { calculationRunning = v; }
    public void setTurnType(int v) { turnType = v; }
    public void setCalculating(boolean v) { calculating = v; }

    public int getDistanceToManeuver() {
        return distanceToManeuver;
    }

    public int getTurnType() {
        return turnType;
    }

    public String getDescription() {
        return description;
    }
}
