/*
 * Prefers the route already held by NavigationManager, comparing the request's start with each of
 * that route's segments. Only when no route is held, or the start is over 100 m from all segments,
 * does it call the directions service. The asynchronous service call is made blocking with a latch
 * that is polled every 100 ms, so a set cancel token ends the wait early. Failures never throw to
 * the caller; they come back as an empty Route carrying the error message.
 */
package app.navigation.route;

import com.galvivio.sdk.geojson.Point;
import com.galvivio.sdk.navigation.NavigationManager;
import com.weldazo.services.api.OnResponseCallback;
import com.weldazo.services.api.ServicesException;
import com.weldazo.services.api.directions.GalviVioDirectionManager;
import com.weldazo.services.api.directions.GalviVioDirections;
import com.weldazo.services.api.directions.models.DirectionsResponse;
import com.weldazo.services.api.directions.models.DirectionsRoute;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import y8.LatLng;

/**
 * Calculates routes: from the directions handed to the SDK's navigation object while the start lies on that
 * route, otherwise by asking the SDK's directions service. Runs on RouteManager's calculation thread.
 */
public class RouteSolver {

	/** A start further than this from the held route (metres) needs new directions. */
	private static final double ON_ROUTE_DISTANCE = 100;

	public Route calculate(RouteRequest request) {
		DirectionsRoute held = NavigationManager.getInstance().getRoute();
		// A held route without geometry cannot be decoded into points, so the request falls
		// through to the directions service.
		if (held != null && held.geometry() != null) {
			Route route = new Route(held, describe(held));
			if (distanceToRoute(request.start, route) <= ON_ROUTE_DISTANCE) {
				return route;
			}
		}
		return requestDirections(request);
	}

	private static double distanceToRoute(t8.Location start, Route route) {
		double min = Double.POSITIVE_INFINITY;
		// A route with fewer than two points has no segment and leaves the minimum at infinity,
		// which never passes the on-route check.
		for (int i = 0; i + 1 < route.getRoutePoints().size(); i++) {
			t8.Location a = route.getRoutePoints().get(i), b = route.getRoutePoints().get(i + 1);
			LatLng p = l9.GeoUtils.projectOnSegment(start.getLatitude(), start.getLongitude(), a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
			min = Math.min(min, l9.GeoUtils.distance(p.getLatitude(), p.getLongitude(), start.getLatitude(), start.getLongitude()));
		}
		return min;
	}

	private Route requestDirections(RouteRequest request) {
		// One-element arrays let the anonymous callback write results that this thread reads once
		// the latch opens.
		final Route[] result = {null};
		final String[] error = {null};
		final CountDownLatch done = new CountDownLatch(1);
		try {
			GalviVioDirections.Builder builder = GalviVioDirections.builder()
					.origin(Point.fromLngLat(request.start.getLongitude(), request.start.getLatitude()))
					.destination(request.query)
					.steps(true)
					.overview("full");
			if (request.profile != null) {
				builder.profile(request.profile);
			}
			if (request.waypoints != null) {
				for (Object waypoint : request.waypoints) {
					LatLng point = (LatLng) waypoint;
					// Waypoints are sent as "longitude,latitude"; for example, latitude 48.1 and
					// longitude 11.5 become "11.5,48.1".
					builder.addWaypoint(point.getLongitude() + "," + point.getLatitude());
				}
			}
			GalviVioDirectionManager.newInstance(builder.build()).call(new OnResponseCallback<DirectionsResponse>() {
				@Override
				public void onSuccess(DirectionsResponse response) {
					// Only the first route of the answer is kept, and an empty or missing list is
					// reported as an error.
					if (response != null && response.routes() != null && !response.routes().isEmpty()) {
						result[0] = new Route(response.routes().get(0), describe(response.routes().get(0)));
					} else {
						error[0] = "No route found";
					}
					done.countDown();
				}

				@Override
				public void onError(int code, String message) {
					error[0] = message;
					done.countDown();
				}
			});
			// Waiting in 100 ms slices lets a cancel be noticed within about that time. If the
			// answer has not arrived by then, result stays null and a failed Route is returned.
			while (!done.await(100, TimeUnit.MILLISECONDS)) {
				if (request.cancelToken != null && request.cancelToken.cancelled) {
					break;
				}
			}
		} catch (ServicesException e) {
			error[0] = e.getMessage();
		} catch (InterruptedException e) {
			error[0] = e.getMessage();
		}
		if (result[0] != null) {
			return result[0];
		}
		// A failed Route has no points and no directionsRoute, so isEmpty is true and isCalculated
		// is false.
		Route failed = new Route("");
		failed.errorMessage = error[0];
		return failed;
	}

	private static String describe(DirectionsRoute route) {
		// Example: 12345 m and 1530 s give "12.3 km, 26 min".
		double km = route.distance() == null ? 0 : route.distance() / 1000;
		long min = route.duration() == null ? 0 : Math.round(route.duration() / 60);
		return String.format(Locale.US, "%.1f km, %d min", km, min);
	}
}
