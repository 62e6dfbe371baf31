/*
 * One leg of a route: distance and duration as text plus value, start and end address and point,
 * and its steps in order.
 */
package pojos.RetrofitdirectionPojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Leg {
    @SerializedName("distance")
    TextValue distance;
    @SerializedName("duration")
    TextValue duration;
    @SerializedName("start_address")
    String startAddress;
    @SerializedName("end_address")
    String endAddress;
    @SerializedName("start_location")
    LatLngPojo startLocation;
    @SerializedName("end_location")
    LatLngPojo endLocation;
    @SerializedName("steps")
    List<Step> steps;
}
