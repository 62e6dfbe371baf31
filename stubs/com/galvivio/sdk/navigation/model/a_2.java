// Stand-in for the map SDK's navigation update model (not served by any registry): the values the route
// manager sets for its listeners on each fix.
package com.galvivio.sdk.navigation.model;

import android.location.Location;

import java.util.List;

public class a_2 {

    private String streetName, description, eta, maneuverText;
    private boolean wrongMovement, calculationRunning, calculating;
    private double routeDistance;
    private int distanceToManeuver, distanceToNext, durationRemaining, secondsToManeuver, turnType;
    private long durationMillis, maneuverId;
    private List<String> lanes;
    private Location location;
    private Object step;

    public void A(String v) { streetName = v; }
    public void B(String v) { description = v; }
    public void C(boolean v) { wrongMovement = v; }
    public void l(double v) { routeDistance = v; }
    public void m(int v) { distanceToManeuver = v; }
    public void n(String v) { eta = v; }
    public void o(long v) { durationMillis = v; }
    public void p(List<String> v) { lanes = v; }
    public void q(int v) { distanceToNext = v; }
    public void r(int v) { durationRemaining = v; }
    public void s(int v) { secondsToManeuver = v; }
    public void t(Location v) { location = v; }
    public void u(long v) { maneuverId = v; }
    public void v(Object v) { step = v; }
    public void w(String v) { maneuverText = v; }
    public void x(boolean v) { calculationRunning = v; }
    public void y(int v) { turnType = v; }
    public void z(boolean v) { calculating = v; }

    public int a() {
        return distanceToManeuver;
    }

    public int g() {
        return turnType;
    }

    public String getDescription() {
        return description;
    }
}
