// Stand-in for the map SDK's step list (not served by any registry): the steps of the directions route held by
// the navigation singleton, each with its maneuver point and text, and the current step.
package com.galvivio.sdk.navigation;

import com.weldazo.services.api.directions.models.DirectionsRoute;
import com.weldazo.services.api.directions.models.LegStep;
import com.weldazo.services.api.directions.models.RouteLeg;

import java.util.ArrayList;
import java.util.List;

import j9.ManeuverFormatter;
import y8.LatLng;

public class StepManager {

    public static class Step {
        public LatLng point;
        private final String instruction;

        Step(LatLng point, String instruction) {
            this.point = point;
            this.instruction = instruction;
        }

        public String getInstruction() {
            return instruction;
        }
    }

    private int current;

    public List<Step> getSteps() {
        List<Step> steps = new ArrayList<>();
        DirectionsRoute route = NavigationManager.getInstance().getRoute();
        if (route != null && route.legs() != null) {
            for (RouteLeg leg : route.legs()) {
                for (LegStep step : leg.steps()) {
                    steps.add(new Step(new LatLng(step.maneuver().location().latitude(), step.maneuver().location().longitude()),
                            ManeuverFormatter.getInstance().format(step)));
                }
            }
        }
        return steps;
    }

    public void setCurrentStep(boolean announce, int index) {
        current = index;
    }

    public Step getCurrentStep() {
        List<Step> steps = getSteps();
        return current < steps.size() ? steps.get(current) : null;
    }
}
