/*
 * Gson target for a directions reply. Fields absent from the JSON stay null, so routes can be null
 * rather than empty. The setters allow the object to be built or changed in code as well.
 */
package pojos.RetrofitdirectionPojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Directions reply: status, geocoded waypoints and the candidate routes.
 */
public class DirectionResponseMultiple {
    @SerializedName("geocoded_waypoints")
    private List<GeocodedWaypoint> geocodedWaypoints;
    @SerializedName("routes")
    private List<Route> routes;
    @SerializedName("status")
    private String status;

    public List<GeocodedWaypoint> getGeocodedWaypoints() {
        return geocodedWaypoints;
    }

    public void setGeocodedWaypoints(List<GeocodedWaypoint> geocodedWaypoints) {
        this.geocodedWaypoints = geocodedWaypoints;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
