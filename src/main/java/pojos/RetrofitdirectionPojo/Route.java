/*
 * One candidate route; only its overview polyline has a getter, while summary and legs are read
 * only inside the package.
 */
package pojos.RetrofitdirectionPojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Route {
    @SerializedName("summary")
    String summary;
    @SerializedName("legs")
    List<Leg> legs;
    @SerializedName("overview_polyline")
    private OverviewPolyline overviewPolyline;

    public OverviewPolyline getOverviewPolyline() {
        return overviewPolyline;
    }
}
