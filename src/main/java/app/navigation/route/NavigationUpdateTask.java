package app.navigation.route;

/**
 * Posted by showMessage and postStatus; running it only calls navigation.refresh().
 */
class NavigationUpdateTask implements Runnable {

	/** The routemanager */
	final RouteManager routeManager;

	/**
	 * Constructor for the task. The message is not used.
	 */
	NavigationUpdateTask(RouteManager routeManager, final String message) {
		this.routeManager = routeManager;
	}

	@Override
	public void run() {
		routeManager.navigation
				.refresh();
	}
}
