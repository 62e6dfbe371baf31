/*
 * Gson model of one place result: its formatted address, read from formatted_address, and its
 * geometry, which carries the location.
 */
package pojos.placedetails;

import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("formatted_address")
    private String formattedAddress;
    @SerializedName("geometry")
    private Geometry geometry;

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
