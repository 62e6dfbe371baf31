/*
 * Gson model of a result's geometry; it holds only the parsed location.
 */
package pojos.placedetails;

import com.google.gson.annotations.SerializedName;

public class Geometry {
    @SerializedName("location")
    private Location location;

    public Location getLocation() {
        return location;
    }
}
