/*
 * Gson model of one point, read from the lat and lng keys; a key missing from the reply leaves its
 * field at 0.0.
 */
package pojos.placedetails;

import com.google.gson.annotations.SerializedName;

public class Location {
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
