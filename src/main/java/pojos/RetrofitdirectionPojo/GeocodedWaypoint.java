package pojos.RetrofitdirectionPojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for one waypoint's geocoder status, place id and list of types; it has no accessors,
 * so only package access reads it.
 */
public class GeocodedWaypoint {
    @SerializedName("geocoder_status")
    String geocoderStatus;
    @SerializedName("place_id")
    String placeId;
    @SerializedName("types")
    List<String> types;
}
