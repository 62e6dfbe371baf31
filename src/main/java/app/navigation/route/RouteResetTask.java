/*
 * Keeps the RouteManager it was built with and, each time it runs, calls that manager's resetRoute
 * with two nulls and true; it holds no other state.
 */
package app.navigation.route;

/**
 * Posted after arrival: clears the query and tells the listeners that navigation has stopped.
 */
class RouteResetTask implements Runnable {

	private final RouteManager routeManager;

	RouteResetTask(RouteManager routeManager) {
		this.routeManager = routeManager;
	}

	@Override
	public void run() {
		routeManager.resetRoute(null, null, true);
	}
}
