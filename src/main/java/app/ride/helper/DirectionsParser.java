/*
 * Walks only the first route of the reply, leg by leg and step by step, storing every value as a
 * string in a HashMap that callers read by key. Each step adds one entry to the steps,
 * instructions and start-point sections, plus one decoded path. The same decoded points are also
 * appended to section 0, so that section is the concatenation of all step paths. A reply with an
 * empty routes array still yields the five leading sections, all empty, and no step paths.
 */
package app.ride.helper;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Directions JSON reply into the sections NavigationActivity reads by position: 0 route
 * points, 1 steps, 2 totals per leg, 3 step instructions, 4 step start points, then one path per
 * step. Sections 1, 3, 4 and 5+ hold one entry per step in the same order.
 */
public class DirectionsParser {

    public List<List<HashMap<String, String>>> parseRoutes(JSONObject jObject) throws JSONException {
        List<HashMap<String, String>> routePoints = new ArrayList<>();
        List<HashMap<String, String>> steps = new ArrayList<>();
        List<HashMap<String, String>> totals = new ArrayList<>();
        List<HashMap<String, String>> instructions = new ArrayList<>();
        List<HashMap<String, String>> stepStarts = new ArrayList<>();
        List<List<HashMap<String, String>>> stepPaths = new ArrayList<>();

        JSONArray routes = jObject.getJSONArray("routes");
        // An empty routes array means no legs are read at all.
        if (routes.length() > 0) {
            JSONArray legs = routes.getJSONObject(0).getJSONArray("legs");
            for (int l = 0; l < legs.length(); l++) {
                JSONObject leg = legs.getJSONObject(l);
                // Each leg gets its own totals map, so a route with waypoints gives one map per
                // leg rather than a sum.
                HashMap<String, String> total = new HashMap<>();
                total.put("TOTAL_DURATION", leg.getJSONObject("duration").getString("text"));
                // Numeric values are stored as strings; for example, a duration value of 95
                // becomes "95".
                total.put("total_time_left_value", "" + leg.getJSONObject("duration").getInt("value"));
                total.put("TOTAL_DISTANCE", leg.getJSONObject("distance").getString("text"));
                total.put("TOTAL_DISTANCE_MTR", "" + leg.getJSONObject("distance").getInt("value"));
                total.put("FINAL_DISTANCE_LAT", "" + leg.getJSONObject("end_location").getDouble("lat"));
                total.put("FINAL_DISTANCE_LNG", "" + leg.getJSONObject("end_location").getDouble("lng"));
                totals.add(total);

                JSONArray legSteps = leg.getJSONArray("steps");
                for (int s = 0; s < legSteps.length(); s++) {
                    JSONObject step = legSteps.getJSONObject(s);
                    HashMap<String, String> stepMap = new HashMap<>();
                    stepMap.put("eLat", "" + step.getJSONObject("end_location").getDouble("lat"));
                    stepMap.put("eLng", "" + step.getJSONObject("end_location").getDouble("lng"));
                    // A step without a maneuver gets the marker "Not", so readers can test for it
                    // without a null check.
                    String maneuver = step.optString("maneuver", "");
                    stepMap.put("dir", maneuver.isEmpty() ? "Not" : maneuver);
                    stepMap.put("second", "" + step.getJSONObject("duration").getInt("value"));
                    stepMap.put("tv_dis", step.getJSONObject("distance").getString("text"));
                    steps.add(stepMap);

                    HashMap<String, String> instruction = new HashMap<>();
                    // The instruction keeps the reply's HTML text, and a missing field gives an
                    // empty string.
                    instruction.put("INSTRUCTION", step.optString("html_instructions", ""));
                    instructions.add(instruction);

                    stepStarts.add(point(step.getJSONObject("start_location").getDouble("lat"),
                            step.getJSONObject("start_location").getDouble("lng")));

                    List<HashMap<String, String>> path = new ArrayList<>();
                    // The same map object goes into both the step path and section 0, so changing
                    // it in one section changes the other.
                    for (LatLng latLng : PolyUtil.decode(step.getJSONObject("polyline").getString("points"))) {
                        HashMap<String, String> p = point(latLng.latitude, latLng.longitude);
                        path.add(p);
                        routePoints.add(p);
                    }
                    stepPaths.add(path);
                }
            }
        }

        // Order matters because callers index sections by position. Step paths start at index 5,
        // so step i's path is result.get(5 + i).
        List<List<HashMap<String, String>>> result = new ArrayList<>();
        result.add(routePoints);
        result.add(steps);
        result.add(totals);
        result.add(instructions);
        result.add(stepStarts);
        result.addAll(stepPaths);
        return result;
    }

    private HashMap<String, String> point(double lat, double lng) {
        HashMap<String, String> p = new HashMap<>();
        p.put("lat", Double.toString(lat));
        p.put("lng", Double.toString(lng));
        return p;
    }
}
