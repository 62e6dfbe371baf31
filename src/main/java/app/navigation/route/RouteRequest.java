/*
 * Plain mutable holder filled by the caller and read by RouteSolver. waypoints is a raw list whose
 * elements RouteSolver casts to LatLng, and cancelToken ends RouteSolver's wait for a directions
 * answer.
 */
package app.navigation.route;

import com.galvivio.sdk.navigation.NavigationHost;
import com.galvivio.sdk.navigation.RouteConfig;

import java.util.List;

import g9.CancelToken;
import t8.Location;

/**
 * What RouteManager asks the RouteSolver for: start, destination query, waypoints and options.
 */
public class RouteRequest {
	public Location start;
	public String query;
	public List waypoints;
	public Route previousRoute;
	public String routeOption;
	public String profile;
	public NavigationHost navigation;
	public RouteConfig routeConfig;
	public CancelToken cancelToken;
}
