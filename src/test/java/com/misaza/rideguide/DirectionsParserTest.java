/*
 * Feeds DirectionsParser.parseRoutes hand-built Directions-style JSON and checks how its result is
 * split into sections. Each section is a list of string maps: the first five sections always
 * exist, and a found route adds more. The checks cover per-step fields, leg totals, instructions
 * and points, and the empty-route shape.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import app.ride.helper.DirectionsParser;

@RunWith(RobolectricTestRunner.class)
public class DirectionsParserTest {

    /**
     * Builds one step's JSON with a fixed distance of 1200 ("1.2 km") and duration of 108 ("2
     * mins"); a null maneuver leaves the key out entirely.
     */
    static String step(double sLat, double sLng, double eLat, double eLng, String maneuver, String points) {
        return "{\"distance\":{\"text\":\"1.2 km\",\"value\":1200},\"duration\":{\"text\":\"2 mins\",\"value\":108},"
                + "\"start_location\":{\"lat\":" + sLat + ",\"lng\":" + sLng + "},"
                + "\"end_location\":{\"lat\":" + eLat + ",\"lng\":" + eLng + "},"
                + "\"html_instructions\":\"Turn <b>left</b>\","
                + (maneuver == null ? "" : "\"maneuver\":\"" + maneuver + "\",")
                + "\"polyline\":{\"points\":\"" + points + "\"}}";
    }

    /**
     * Wraps the steps in one route with one leg, whose totals are 2400 m and 3900 s and whose end
     * location is (1.5, 2.5).
     */
    static String reply(String... steps) {
        return "{\"status\":\"OK\",\"routes\":[{\"overview_polyline\":{\"points\":\"\"},\"legs\":[{"
                + "\"distance\":{\"text\":\"2.4 km\",\"value\":2400},\"duration\":{\"text\":\"1 hour 5 mins\",\"value\":3900},"
                + "\"end_location\":{\"lat\":1.5,\"lng\":2.5},\"steps\":[" + String.join(",", steps) + "]}]}]}";
    }

    @Test
    public void sectionsHoldOneAlignedEntryPerStep() throws Exception {
        // "_p~iF~ps|U_ulLnnqC" decodes to (38.5,-120.2),(40.7,-120.95)
        List<List<HashMap<String, String>>> r = new DirectionsParser().parseRoutes(new JSONObject(reply(
                step(38.5, -120.2, 40.7, -120.95, null, "_p~iF~ps|U_ulLnnqC"),
                step(40.7, -120.95, 1.5, 2.5, "turn-left", "_p~iF~ps|U"))));
        // Two steps give three entries in section 0, one more than the step count.
        assertEquals(2 + 1, r.get(0).size());
        assertEquals(2, r.get(1).size());
        // When a step has no maneuver key, its "dir" value is the literal "Not".
        assertEquals("Not", r.get(1).get(0).get("dir"));
        assertEquals("turn-left", r.get(1).get(1).get("dir"));
        assertEquals("1.5", r.get(1).get(1).get("eLat"));
        // "second" comes from the duration's numeric value and "tv_dis" from the distance's text.
        assertEquals("108", r.get(1).get(0).get("second"));
        assertEquals("1.2 km", r.get(1).get(0).get("tv_dis"));
        // Section 3 holds each step's html_instructions unchanged, tags included.
        assertEquals(2, r.get(3).size());
        assertEquals("Turn <b>left</b>", r.get(3).get(1).get("INSTRUCTION"));
        assertEquals("40.7", r.get(4).get(1).get("lat"));
        // A route adds two sections to the five fixed ones here, and section 5 holds two entries
        // whose last longitude is -120.95.
        assertEquals(5 + 2, r.size());
        assertEquals(2, r.get(5).size());
        assertEquals(-120.95, Double.parseDouble(r.get(5).get(1).get("lng")), 1e-9);
    }

    @Test
    public void totalsComeFromTheLeg() throws Exception {
        HashMap<String, String> totals = new DirectionsParser().parseRoutes(new JSONObject(reply(
                step(1, 2, 1.5, 2.5, null, "_p~iF~ps|U")))).get(2).get(0);
        // Totals are read from the leg in section 2, entry 0, keeping both the display text and
        // the numeric value as strings; the final position is the leg's end_location.
        assertEquals("1 hour 5 mins", totals.get("TOTAL_DURATION"));
        assertEquals("3900", totals.get("total_time_left_value"));
        assertEquals("2.4 km", totals.get("TOTAL_DISTANCE"));
        assertEquals("2400", totals.get("TOTAL_DISTANCE_MTR"));
        assertEquals("1.5", totals.get("FINAL_DISTANCE_LAT"));
        assertEquals("2.5", totals.get("FINAL_DISTANCE_LNG"));
    }

    @Test
    public void noRouteGivesEmptySections() throws Exception {
        List<List<HashMap<String, String>>> r = new DirectionsParser().parseRoutes(
                new JSONObject("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}"));
        // With no routes the result still has all five sections, each empty, so callers can index
        // sections 0 to 4 without a size check.
        assertEquals(5, r.size());
        for (List<HashMap<String, String>> section : r) assertTrue(section.isEmpty());
    }
}
