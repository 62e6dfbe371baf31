/*
 * Carries an encoded polyline string; the caller decodes it.
 */
package pojos.RetrofitdirectionPojo;

import com.google.gson.annotations.SerializedName;

public class OverviewPolyline {
    @SerializedName("points")
    private String points;

    public String getPoints() {
        return points;
    }
}
