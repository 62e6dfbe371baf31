/*
 * Application subclass that sets up the map SDK once per process and then holds values that
 * screens hand to one another. Each field has a plain getter and setter with no checks, and every
 * field stays null until some caller sets it.
 */
package route;

import android.app.Application;
import android.location.Location;

import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.autosuggest.model.ELocation;
import com.weldazo.services.api.directions.models.DirectionsResponse;
import com.weldazo.services.utils.GalviVioUtils;

import client.RetrofitClient;
import routing.RouteData;

/**
 * The application: holds the last location, the place selected on the home map, the directions of the
 * route preview and the route session handed to navigation.
 */
public class NavigationApp extends Application {

    /**
     * The latest location fix; null until setLastLocation runs.
     */
    private Location lastLocation;
    private ELocation selectedPlace;
    private DirectionsResponse directions;
    /**
     * Route session for navigation. It lives only in memory, so it is lost when the process ends.
     */
    private RouteData routeSession;

    /**
     * Runs once per process, before any activity is created, so both SDK settings are in place
     * before a screen uses the map.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        GalviVioUtils.setSDKContext(this);
        // The map SDK's REST key, from servers.properties (a placeholder until the rider puts a real key there).
        GalviVioAccountManager.getInstance().setRestAPIKey(RetrofitClient.baseUrl("galvivio.rest.key"));
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public ELocation getSelectedPlace() {
        return selectedPlace;
    }

    public void setSelectedPlace(ELocation selectedPlace) {
        this.selectedPlace = selectedPlace;
    }

    public DirectionsResponse getDirections() {
        return directions;
    }

    public void setDirections(DirectionsResponse directions) {
        this.directions = directions;
    }

    public RouteData getRouteSession() {
        return routeSession;
    }

    public void setRouteSession(RouteData routeSession) {
        this.routeSession = routeSession;
    }
}
