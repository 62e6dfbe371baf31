// Stand-in for the map SDK's step list (not served by any registry): the steps of the directions route held by
// the navigation singleton, each with its maneuver point and text, and the current step.
package com.galvivio.sdk.navigation;

import com.weldazo.services.api.directions.models.DirectionsRoute;
import com.weldazo.services.api.directions.models.LegStep;
import com.weldazo.services.api.directions.models.RouteLeg;

import java.util.ArrayList;
import java.util.List;

import j9.ManeuverFormatter;
import y8.LatLng2;

public class u_2 {

    public static class a_2 {
        public LatLng2 a;
        private final String instruction;

        a_2(LatLng2 point, String instruction) {
            this.a = point;
            this.instruction = instruction;
        }

        public String d() {
            return instruction;
        }
    }

    private int current;

    public List<a_2> i() {
        List<a_2> steps = new ArrayList<>();
        DirectionsRoute route = NavigationManager.getInstance().getRoute();
        if (route != null && route.legs() != null) {
            for (RouteLeg leg : route.legs()) {
                for (LegStep step : leg.steps()) {
                    steps.add(new a_2(new LatLng2(step.maneuver().location().latitude(), step.maneuver().location().longitude()),
                            ManeuverFormatter.getInstance().format(step)));
                }
            }
        }
        return steps;
    }

    public void e(boolean announce, int index) {
        current = index;
    }

    public a_2 j() {
        List<a_2> steps = i();
        return current < steps.size() ? steps.get(current) : null;
    }
}
