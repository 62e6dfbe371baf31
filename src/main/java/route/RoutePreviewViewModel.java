/*
 * Keeps route preview state in a ViewModel so it survives configuration changes of the screen.
 * Callers set each field and get it back unchanged.
 */
package route;

import androidx.lifecycle.ViewModel;

import com.weldazo.services.api.autosuggest.model.ELocation;
import com.weldazo.services.api.directions.models.DirectionsResponse;

import java.util.List;

/**
 * The route preview's state: waypoints (the first is the destination handed in), the from-name, the
 * directions and the selected route.
 */
public class RoutePreviewViewModel extends ViewModel {

    private List<ELocation> waypoints;
    private String fromName;
    private DirectionsResponse directions;
    /**
     * Index of the chosen route; it starts at 0.
     */
    private int selectedRoute;

    public List<ELocation> getWaypoints() {
        return waypoints;
    }

    public void setWaypoints(List<ELocation> waypoints) {
        this.waypoints = waypoints;
    }

    /**
     * Adds to the list passed to setWaypoints. That list is not copied, so it must already be set
     * and must be modifiable.
     */
    public void addWaypoint(ELocation waypoint) {
        waypoints.add(waypoint);
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public DirectionsResponse getDirections() {
        return directions;
    }

    public void setDirections(DirectionsResponse directions) {
        this.directions = directions;
    }

    public int getSelectedRoute() {
        return selectedRoute;
    }

    public void setSelectedRoute(int selectedRoute) {
        this.selectedRoute = selectedRoute;
    }

    /**
     * Returns null when the waypoints are unset or empty; otherwise returns the element at index
     * 0.
     */
    public ELocation getDestination() {
        return waypoints == null || waypoints.isEmpty() ? null : waypoints.get(0);
    }
}
