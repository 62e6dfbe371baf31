/*
 * Turns route progress from RouteManager into notification text and spoken announcements, all sent
 * through one NavigationNotifier that is created on first use. updateStatus reads the next
 * direction from the current Route and formats it. It shows the result only when the text differs
 * from the last one shown, so repeated location updates do not re-post the same notification.
 * prepareNotification and onRouteConfigChanged clear that remembered text, so the next update
 * always shows.
 */
package app.navigation.route;

import t8.Location;

import com.galvivio.sdk.navigation.NavigationSettings;
import com.misaza.rideguide.R;

import n9.NavigationNotifier;

/**
 * Shows the navigation status and makes the announcements through the SDK's notifier.
 */
public class NavigationHelper {

	private final RouteManager routeManager;
	private final NavigationSettings settings;
	private NavigationNotifier notifier;
	private int distanceToNext = -1;
	private String lastStatus;

	NavigationHelper(RouteManager routeManager, NavigationSettings settings) {
		this.routeManager = routeManager;
		this.settings = settings;
	}

	public NavigationNotifier getNotifier() {
		// The notifier needs the navigation context from RouteManager, so it is built here on
		// first use and reused by every later call.
		if (notifier == null) {
			notifier = new NavigationNotifier(routeManager.getNavigation().getContext());
		}
		return notifier;
	}

	public void prepareNotification() {
		lastStatus = null;
	}

	public String buildNotificationData(String instruction) {
		// A null instruction means no direction is left, so the arrival string is returned in
		// place of a distance.
		if (instruction == null) {
			return routeManager.getNavigation().getString(t8.Strings.arrived_at_destination);
		}
		String left = formatDistance(routeManager.getDistanceToNext());
		// An empty instruction yields only the distance, for example "350 m"; otherwise the result
		// looks like "Turn left - 1.2 km".
		return instruction.isEmpty() ? left : instruction + " - " + left;
	}

	public void updateStatus(Location location, boolean force) {
		Route.DirectionProgress next = routeManager.getRoute().getNextDirection(new Route.DirectionProgress(), location, false);
		// A null result means no direction remains at or after the route's current index, so
		// nothing is shown.
		if (next == null || next.direction == null) {
			return;
		}
		String status = "In " + formatDistance(next.distance) + ": " + next.direction.getDescription();
		if (force || !status.equals(lastStatus)) {
			lastStatus = status;
			getNotifier().update(status).show();
		}
	}

	public void updateDistance(int distance, Location location) {
		distanceToNext = distance;
	}

	public void announceOffRoute() {
		getNotifier().announce(routeManager.getNavigation().getString(R.string.off_route));
	}

	public void announceDistanceFromRoute(double distance) {
		getNotifier().announce(routeManager.getNavigation().getContext().getString(R.string.distance_from_route, (int) distance));
	}

	public void announceRecalculation() {
		getNotifier().announce(routeManager.getNavigation().getString(R.string.recalculating_route));
	}

	public void announceNewRoute(String name) {
		getNotifier().announce(routeManager.getNavigation().getContext().getString(R.string.new_route, name));
	}

	public void onRouteConfigChanged() {
		distanceToNext = -1;
		lastStatus = null;
	}

	private static String formatDistance(int metres) {
		// A US locale keeps the decimal mark a dot: 1540 gives "1.5 km", while 999 gives "999 m".
		return metres >= 1000 ? String.format(java.util.Locale.US, "%.1f km", metres / 1000.0) : metres + " m";
	}
}
