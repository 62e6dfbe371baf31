/*
 * One step of a leg: distance, duration, start and end points, its own encoded polyline, travel
 * mode, manoeuvre, and the instructions as HTML markup.
 */
package pojos.RetrofitdirectionPojo;

import com.google.gson.annotations.SerializedName;

public class Step {
    @SerializedName("distance")
    TextValue distance;
    @SerializedName("duration")
    TextValue duration;
    @SerializedName("start_location")
    LatLngPojo startLocation;
    @SerializedName("end_location")
    LatLngPojo endLocation;
    @SerializedName("html_instructions")
    String htmlInstructions;
    @SerializedName("maneuver")
    String maneuver;
    @SerializedName("polyline")
    OverviewPolyline polyline;
    @SerializedName("travel_mode")
    String travelMode;
}
