/*
 * Latitude and longitude in degrees; Gson leaves an absent value at 0.0.
 */
package pojos.RetrofitdirectionPojo;

import com.google.gson.annotations.SerializedName;

public class LatLngPojo {
    @SerializedName("lat")
    double lat;
    @SerializedName("lng")
    double lng;
}
