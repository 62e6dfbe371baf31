package app.navigation.route;

import c9.NavigationListener;

import com.galvivio.sdk.geojson.LineString;
import com.galvivio.sdk.navigation.LocationConverter;
import com.galvivio.sdk.navigation.NavigationHost;
import com.galvivio.sdk.navigation.NavigationManager;
import com.galvivio.sdk.navigation.RouteConfig;
import com.galvivio.sdk.navigation.NavigationSettings;
import com.galvivio.sdk.navigation.NavigationUtils;
import com.galvivio.sdk.navigation.StepManager;
import com.galvivio.sdk.navigation.model.NavigationData;
import com.galvivio.sdk.navigation.model.NodeReport;
import com.weldazo.services.api.directions.models.LegStep;

import e9.MapUpdater;

import g9.CancelToken;
import g9.RouteInfo;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import l9.GeoUtils;
import l9.RouteEvents;


import t8.Holder;
import t8.Location;

import y8.LatLng;

/**
 * Manages the calculation of routes and tracks the progress along the
 * current route.
 */
public class RouteManager {

	/**
	 * The interface for classes which can be notified of changes in the
	 * currently calculated route.
	 */
	public interface RouteListener {
		/**
		 * Called if a new route has been calculated.
		 * 
		 * @param isNew
		 *            Is this a new route, or only a update of the old one?
		 * @param showMsg
		 *            Set its value to false to suppress the new route
		 *            notification.
		 */
		public abstract void onRouteCalculated(boolean isNew, Holder<Boolean> showMsg);

		public abstract void onRouteUpdated();

		/** called when route is being reset */
		public abstract void onRouteReset();
	}

	/** The error messages of the last failed calculation */
	private String errorDetail, errorMessage;
	NavigationHost navigation;
	/**
	 * lastNodeId 0 means no node has been seen since the last reset.
	 */
	private long lastNodeId = 0;
	private long lastNodeTime = 0;
	private double lastNodeDuration = 0;
	private NavigationSettings settings;
	private RouteSolver routeCalculator;
	private RouteConfig routeConfig;
	/**
	 * Last checkOffRoute result, kept for fixes without a bearing.
	 */
	private boolean offRouteFlag = false;

	/**
	 * 
	 * Returns the navigation object used by RouteManager
	 * 
	 * @return the navigation object
	 */
	public NavigationHost getNavigation() {
		return navigation;
	}

	/**
	 * 
	 * Deliver an updated location to the route manager. This will update the
	 * current route, the remaining distance etc. at the same time notifying all
	 * {@link NavigationListener}
	 * 
	 * @param location
	 *            Location
	 */
	public void onLocationUpdate(Location location) {
		// && binds tighter than ||, so suspended counts only while settings.getSuspendedRoute() is null;
		// navigating alone, or the last check alone, is enough to track the fix.
		if (navigating || settings.getSuspendedRoute() == null && suspended
				|| navigation.getSession().getSimulation().isRunning()) {
			updateLocation(location, false, route, false);
		}
	}

	/**
	 * True, if we are currently off the route.
	 */
	private static boolean offRoute = false;
	/**
	 * The radius around the current position for which it is checked whether we
	 * are currently on the route, in meters.
	 */
	private static float baseDistance = 30;

	/**
	 * List of all currently registered listeners, in order of
	 * registration.
	 */
	List<WeakReference<RouteListener>> routeListeners = new LinkedList<WeakReference<RouteListener>>();
	/**
	 * Weak references: cleared entries are removed whenever the list is iterated.
	 */
	List<WeakReference<NavigationListener>> navListeners = new LinkedList<WeakReference<NavigationListener>>();

	/**
	 * True, if the user is currently navigating.
	 */
	private boolean navigating = false;

	/**
	 * 
	 * True, if navigation is suspended for the time being.
	 * 
	 */
	private boolean suspended = false;

	private boolean foregroundEnabled = false;

	/**
	 * The current route. Could be empty for no route.
	 * 
	 */
	private Route route = new Route("");

	/**
	 * Announces the progress and updates the navigation notification.
	 */
	private NavigationHelper navigationHelper;

	/**
	 * The request string that was used to calculate the route
	 */
	private String routeQuery;

	/**
	 * The last location snapped onto the route.
	 */
	private Location lastSnapped;

	/**
	 * Raw fix of the latest update; updateLocation assigns it after the route has advanced.
	 */
	private Location lastLocation;
	/**
	 * List of intermediate destinations.
	 */
	private List<LatLng> waypoints;

	/**
	 * The current route calculator thread
	 */
	private Thread calcThread;

	/**
	 * The time when the last route calculation finished
	 */
	private long lastCalcTime = 0;

	/**
	 * The number of recent reroutes (within 30 seconds)
	 */
	private long rerouteCount = 0;

	/**
	 * The current delay before a new calculation will be started (ms)
	 */
	private int rerouteDelay = 0;

	/**
	 * The time when we first went off the route
	 */
	private long offRouteSince = 0;

	/**
	 * Replaces settings.getArrival().getDistance() in the arrival threshold, if positive
	 */
	private int speedOverride = 0;
	/**
	 * True once the off-route announcement has been made.
	 */
	private boolean alertedOffRoute = false;

	/**
	 * Create a new route manager
	 */
	public RouteManager(NavigationHost navigation) {
		this.navigation = navigation;
		settings = navigation.getSettings();
		// Must exist before setRouteConfig, which calls navigationHelper.onRouteConfigChanged.
		navigationHelper = new NavigationHelper(this, settings);
		routeCalculator = new RouteSolver();
		setRouteConfig(settings.routeConfig.get());
		setSpeedOverride(settings.getArrival().getDistance());
		NavigationManager.getInstance().setRouteManager(this);
	}

	/**
	 * Moves the current index along the route and handles reaching an
	 * intermediate point or the destination.
	 * 
	 * @param location
	 * @param radius
	 * @return true if we reached the destination
	 */
	private boolean advanceRoute(Location location, float radius) {
		List<Location> oldRoute = route.getRoutePoints();
		int index = route.currentIndex;

		while (index + 1 < oldRoute.size()) {
			double d_target = location.distanceTo(oldRoute.get(index));
			double d_segment = index > 0 ? distanceToSegment(location,
					oldRoute.get(index - 1), oldRoute.get(index)) : d_target;
			// At 250 m or more from the current segment, the search widens from 8 to 15 segments
			// and the heading check is skipped.
			boolean looping = (d_segment >= 250);

			// look further ahead while far away from the route
			int segment = findClosestIndex(location, oldRoute, index,
					looping ? 15 : 8);

			Location closest = oldRoute.get(segment);
			double d_closest = distanceToSegment(location, closest,
					oldRoute.get(segment + 1));

			// Far from the route, a jump needs a strictly closer segment. Near the route, being
			// within 10 m of the candidate segment also advances.
			boolean advance = looping ? (d_closest < d_segment) :
					(d_closest < d_segment || d_closest < 10);

			// The heading check applies only within radius of the current segment. Without a
			// bearing and without a previous fix, the index never advances there.
			if (advance && !looping && d_segment <= radius) {
				if (!location.hasBearing() && lastLocation == null) {
					advance = false;
				} else {
					// compare bearings, if next point is *behind* us, we stay here
					float direction = location.bearingTo(oldRoute.get(index));
					float targetDirection = oldRoute.get(segment).bearingTo(oldRoute.get(segment + 1));

					double course = location.hasBearing() ? location
							.getBearing() : lastLocation.bearingTo(location);

					// The index advances when the current point lies further off our course than
					// the next segment's heading. For example, course 0°, point at 170° and
					// segment at 10° gives 170 > 10, so we advance.
					advance = Math.abs(GeoUtils.degreesDiff(course, direction)) > Math
							.abs(GeoUtils.degreesDiff(course, targetDirection));
				}
			}

			if (!advance)
				break;

			// move marker position up to the advanced target
			index = segment + 1;
			route.setCurrentIndex(index);
			navigation.getMapUpdater().setMode(MapUpdater.Mode.NAVIGATION);
		}
		if (route.getIntermediatePointsLeft() > 0) {
			route.getDistanceToIntermediate(location);
		}
		// moved close to an intermediate point?
		if (route.getIntermediatePointsLeft() > 0 && route.getDistanceToIntermediate(location) < getArrivalThreshold() && !suspended) {
			showMessage(navigation.getString(t8.Strings.arrived_at_intermediate_point));
			route.passIntermediatePoint();
			String instruction = "";
			StepManager manager = navigation.getStepManager();
			if (waypoints != null && !waypoints.isEmpty()) {
				// The first waypoint is consumed. Its instruction comes from the first step within
				// 5 m of it, and manager.setCurrentStep runs only when such a step was found.
				LatLng newTarget = waypoints.remove(0);
				List<StepManager.Step> steps = manager.getSteps();
				int i = 0;
				for (; i < steps.size(); i++) {
					if (steps.get(i).point != null) {
						LatLng p = steps.get(i).point;
						if (GeoUtils.distance(p.getLatitude(), p.getLongitude(), newTarget.getLatitude(), newTarget.getLongitude()) < 5) {
							instruction = steps.get(i).getInstruction();
							break;
						}
					}
				}
				if (i < steps.size())
					manager.setCurrentStep(false, i);
			}
			if (navigating) {
				if (NavigationManager.getInstance().isAnnounceEnabled()) {
					n9.NavigationNotifier notifier = navigationHelper.getNotifier();
					if (notifier != null) {
						navigationHelper.prepareNotification();
						notifier.update(navigationHelper.buildNotificationData(instruction))
								.show();
					}
				}
				if (navListeners != null) {
					Iterator<WeakReference<NavigationListener>> iterator = navListeners.iterator();
					while (iterator.hasNext()) {
						NavigationListener listener = iterator.next().get();
						if (listener == null) {
							iterator.remove();
						} else {
							listener.onWaypointReached(instruction);
						}
					}
				}
			}
			// drop the waypoints that were already passed
			while (waypoints != null && route
					.getIntermediatePointsLeft() < waypoints.size()) {
				waypoints.remove(0);
			}

		}

		Location lastPoint = oldRoute.get(oldRoute.size() - 1);

		// Arrival needs both closeness to the finish and being within the last 15 route points. On
		// a route of 10 points the bound is -5, so any index passes.
		if (index > oldRoute.size() - 15
				&& route.getDistanceToFinish(location) < getArrivalThreshold() && !suspended) {
			showMessage(navigation.getString(t8.Strings.arrived_at_destination));
			StepManager.Step currentStep = navigation.getStepManager().getCurrentStep();
			if (currentStep != null)
				currentStep.getInstruction();

			// fully traversed route, clear it
			resetRoute(null, null, false);
			navigation.post(new Runnable() {
				@Override
				public void run() {
					settings.routeConfig.set(settings.defaultRouteConfig
							.get());
				}
			});
			synchronized (this) {
				navigation.getTracker().onArrived();
				navigation.getDestinationMarker().clear();
				RouteEvents.getInstance().onArrived();
				suspended = false;

				if (NavigationManager.getInstance().isAnnounceEnabled()) {
					n9.NavigationNotifier notifier = navigationHelper.getNotifier();
					if (notifier != null) {
						navigationHelper.prepareNotification();
						notifier.finish(navigationHelper.buildNotificationData(null))
								.show();
					}
				}
				navigation.post(new app.navigation.route.RouteResetTask(this));
			}
			return true;
		}
		return false;
	}

	/**
	 * The arrival threshold is speedOverride when positive, otherwise the settings value,
	 * multiplied by settings.arrivalFactor.get().
	 */
	private float getArrivalThreshold() {
		int s = speedOverride > 0 ? speedOverride : settings
				.getArrival().getDistance();
		return s * settings.arrivalFactor.get();
	}

	/**
	 * Calculate the distance from a point to a line segment.
	 * 
	 * @param p
	 *            The point to calculate the distance to
	 * @param c0
	 *            The start point of the line segment
	 * @param c1
	 *            The end point of the line segment
	 * 
	 * @return The distance between the point and the segment, or 0 if one of
	 *         the arguments is null
	 */
	private static double distanceToSegment(Location p, Location c0, Location c1) {
		// A null argument yields 0, so a missing point reads as lying on the segment.
		if (p == null || c0 == null || c1 == null)
			return 0;
		double lat = p.getLatitude();
		double lon = p.getLongitude();
		LatLng closest = GeoUtils.projectOnSegment(lat, lon, c0.getLatitude(), c0.getLongitude(), c1.getLatitude(), c1.getLongitude());
		return GeoUtils.distance(closest.getLatitude(), closest.getLongitude(), lat, lon);
	}

	/**
	 * Scans at most count segments from segmentPos and returns the start index of the nearest one,
	 * with ties going to the earlier. If no segment can be scanned, segmentPos is returned
	 * unchanged.
	 */
	private static int findClosestIndex(Location pathPos,
			List<Location> oldRoute, int segmentPos, int count) {
		double distance, minDistance = Double.POSITIVE_INFINITY;
		int closest = segmentPos;
		while (count-- > 0 && segmentPos + 1 < oldRoute.size()) {
			distance = distanceToSegment(pathPos, oldRoute.get(segmentPos),
					oldRoute.get(segmentPos + 1));
			if (distance < minDistance) {
				minDistance = distance;
				closest = segmentPos;
			}
			segmentPos++;
		}
		return closest;
	}

	/**
	 * @param location
	 * @return the point where the route was updated or NULL, if we arrived at
	 *         the destination
	 */
	private Location updateLocation(Location location, boolean snap, Route refRoute,
			boolean reroute) {
		// Without a query nothing is tracked, and the fix is returned as is. Null is returned only
		// on arrival.
		if (routeQuery == null || location == null) {
			offRoute = false;
			return location;
		}

		// A fix with accuracy 20 m gets 15 + 20 = 35 m. A fix without accuracy keeps 30 m.
		float radius = baseDistance;
		// a less accurate location gets a larger radius
		if (location.hasAccuracy())
			radius = (baseDistance / 2) + location.getAccuracy();

		boolean recalc;
		boolean wrongMovement;
		double route_dist;
		Location routeLocation;
		synchronized (this) {
			// assume we are not off the route
			offRoute = false;

			if (route.isEmpty()) {
				// no route yet, calculate one
				recalc = true;
				routeLocation = location;
				wrongMovement = false;
				route_dist = 0;
			} else {
				// check if the location got past important waypoints
				updateRouteProgress(new Route.DirectionProgress(), false);

				// On arrival the route has been reset, so this returns null before lastLocation
				// and lastSnapped take the new fix.
				if (advanceRoute(location, radius)) {
					return null;
				}
				List<Location> oldRoute = route.getRoutePoints();

				int i = route.currentIndex;

				// Index 0 has no segment behind it, so distance and the off-route test are skipped
				// there.
				if (i > 0) {
					route_dist = distanceToSegment(location, oldRoute.get(i - 1), oldRoute.get(i));

					// off route when too far from the current segment,
					// unless disabled in the settings
					if (!settings.offRouteCheckDisabled.get()
							&& route_dist > radius * 1.7) {
						offRoute = true;
						recalc = true;
					} else {
						recalc = false;
					}
				} else {
					recalc = false;
					route_dist = 0;
				}
				boolean headingMismatch = isHeadingMismatch(location,
						route.getNextPoint());

				// moving away from the next point faster than 7 km/h
				if (!settings.headingCheckDisabled.get() && headingMismatch
						&& location.distanceTo(oldRoute.get(i)) > radius * 2
						&& location.hasSpeed() && (location.getSpeed() * 3.6) > 7) {
					location.distanceTo(oldRoute.get(i));
					offRoute = true;
					recalc = true;
				}

				// Persistent wrong heading marks us off route and is reported to listeners, but it
				// does not trigger a recalculation by itself.
				if (checkOffRoute(location, radius)) {
					offRoute = true;
					wrongMovement = true;
				} else {
					wrongMovement = false;
				}

				if (navigating) {
					// A calculation that is already running counts too, so status updates pause
					// until it ends.
					boolean calculating = recalc || calcThread instanceof RouteCalculator;
					if (NavigationManager.getInstance().isAnnounceEnabled()) {
						if (!calculating && !headingMismatch) {
							navigationHelper.updateStatus(location, false);
							alertedOffRoute = false;
						} else if (offRoute && !alertedOffRoute) {
							navigationHelper.announceOffRoute();
							alertedOffRoute = true;
						}
						// Beyond 350 m from the route, the distance is announced on every update.
						if (route_dist > 350) {
							navigationHelper.announceDistanceFromRoute(route_dist);
						}
					}
				}

				// The fix is projected onto the current segment and turned to face the segment's
				// end point.
				if (i > 0) {
					Location snapPos = new Location(location);
					Location next = oldRoute.get(i);
					Location last = oldRoute.get(i - 1);
					Location target = oldRoute.get(i);
					LatLng closest = GeoUtils.projectOnSegment(location.getLatitude(), location.getLongitude(), last.getLatitude(), last.getLongitude(), target.getLatitude(), target.getLongitude());
					snapPos.setLatitude(closest.getLatitude());
					snapPos.setLongitude(closest.getLongitude());
					snapPos.setBearing(snapPos
							.bearingTo(next));
					routeLocation = snapPos;
				} else {
					routeLocation = location;
				}
			}

			lastLocation = location;
			lastSnapped = routeLocation;
		}

		boolean calculationRunning;
		// The last argument is negated: location updates wait for the reroute delay, while calls
		// from reroute() start at once.
		if (recalc) {
			startRouteCalculation(location, routeQuery, waypoints,
					refRoute.isCalculated() ? refRoute : null, false, !reroute);
			calculationRunning = false;
		} else if (calcThread instanceof RouteCalculator) {
			RouteCalculator calc = (RouteCalculator) calcThread;
			if (!calc.isReroute())
				calc.cancel();
			if (navigating && NavigationManager
					.getInstance().isAnnounceEnabled())
				navigationHelper.announceRecalculation();
			calculationRunning = true;
		} else {
			calculationRunning = false;
		}

		double snap_distance;
		// The snap tolerance is half the radius unless routeConfig.isWideSnap() is true. A snapped point
		// further away than that is dropped for the raw fix.
		if (routeConfig == null || !routeConfig.isWideSnap()) {
			snap_distance = radius / 2;
		} else {
			snap_distance = radius;
		}
		if (!snap || location.distanceTo(routeLocation) >= snap_distance)
			routeLocation = location;

		// fill and copy route info
		Route.DirectionProgress complete = new Route.DirectionProgress();
		updateRouteProgress(complete, false);

        // Listener exceptions are caught, so speed limit and node reporting still run.
        try {
            if (navListeners != null) {

                long durationRemaining = getDurationRemaining();

                NavigationData newData = new NavigationData();
                newData.setDescription(complete.direction!=null?complete.direction.getDescription():null);
                newData.setDistanceToManeuver(complete.distance);
                newData.setDistanceToNext(getDistanceToNext());
                newData.setDurationRemaining((int) durationRemaining);
                // Seconds to the next maneuver are distance over average speed, truncated. For
                // example, 500 m at 12.5 m/s gives 40. The value is 0 when either is missing.
                newData.setSecondsToManeuver(complete.direction!=null&&complete.distance>0&&complete.direction.getAverageSpeed()>0?(int)(complete.distance / complete.direction.getAverageSpeed()):0);
                newData.setDurationMillis(durationRemaining * 1000L);
                // The ETA is now plus the remaining seconds, shown as short local time.
                String etaString = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(
                        durationRemaining * 1000L
                                + System.currentTimeMillis()));
                newData.setEta(etaString);
                newData.setCalculating(calcThread instanceof RouteCalculator);
                newData.setWrongMovement(wrongMovement);
                newData.setCalculationRunning(calculationRunning);
                newData.setTurnType(complete.direction!=null?complete.direction.getTurnType():0);
                newData.setLocation(routeLocation);
                newData.setRouteDistance(route_dist);
                newData.setLanes(complete.direction!=null?complete.direction.getLanes():null);
                newData.setStep(complete.direction!=null?complete.direction.getStep():null);
                newData.setManeuverText(complete.direction!=null&&complete.direction.getStep()!=null? j9.ManeuverFormatter
                        .getInstance().format((LegStep) complete.direction.getStep()):null);
                newData.setManeuverId(complete.direction!=null?complete.direction.getManeuverId():-1L);
                newData.setStreetName(complete.direction!=null?complete.direction.getStreetName():"");
                if(newData.getDistanceToManeuver()<getArrivalThreshold() && newData.getTurnType() == Route.TURN_ARRIVE){
                    if(complete.direction != null)
                    newData.setDescription(complete.direction.isDestination()?"You have arrived":"You have reached your intermediate destination");
                }
                Iterator<WeakReference<NavigationListener>> iterator = navListeners.iterator();
                while (iterator.hasNext()) {
                    NavigationListener listener = iterator.next().get();
                    if (listener == null) {
                        iterator.remove();
                    } else {
                        listener.onNavigationUpdate(newData);
                    }
                }

            }
            RouteEvents.getInstance().onLocationUpdated(routeLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }

		// Only the first leg's annotation is read. A limit of 0 or less never flags overspeed, and
		// speed is compared in km/h.
		if(NavigationManager.getInstance().getSpeedLimitListener()!=null && NavigationManager.getInstance().getRoute()!=null && NavigationManager.getInstance().getRoute().legs()!=null && NavigationManager.getInstance().getRoute().legs().get(0)!=null
				&& NavigationManager.getInstance().getRoute().legs().get(0).annotation()!=null
				&& NavigationManager.getInstance().getRoute().legs().get(0).annotation().speedLimit()!=null && NavigationManager.getInstance().getRoute().legs().get(0).annotation().speedLimit().size()>route.currentIndex){

			Double speedLimit=NavigationManager.getInstance().getRoute().legs().get(0).annotation().speedLimit().get(route.currentIndex);
			boolean isOverSpeed=false;
			if((location.hasSpeed()&&(location.getSpeed() * 3.6)>speedLimit)&&speedLimit>0){
				isOverSpeed=true;
			}
			NavigationManager.getInstance().getSpeedLimitListener().onSpeedLimit(
					speedLimit,isOverSpeed);


		}

		// Node reporting runs only while this setting is on; otherwise the tracking is reset so
		// the next session starts fresh.
		if(navigation.getSettings().nodeReporting.get() &&!navigation.getSession().getSimulation().isRunning()){
			if(NavigationManager.getInstance().getRoute()!=null && NavigationManager.getInstance().getRoute().legs()!=null){
				NodeReport report = new NodeReport(
						NavigationManager.getInstance().getSessionId(),NavigationManager.getInstance().getRouteGeometry(),NavigationManager.getInstance().getSource());

				if(NavigationManager.getInstance().getRoute()!=null && NavigationManager.getInstance().getRoute().legs()!=null
						&& NavigationManager.getInstance().getRoute().legs().get(0)!=null && NavigationManager.getInstance().getRoute().legs().get(0).annotation()!=null
						&& NavigationManager.getInstance().getRoute().legs().get(0).annotation().nodes()!=null && NavigationManager.getInstance().getRoute().legs().get(0).annotation().nodes().size()>0
						&& NavigationManager.getInstance().getRoute().legs().get(0).annotation().duration()!=null && NavigationManager.getInstance().getRoute().legs().get(0).annotation().duration().size()>0 ){
					List<Long> nodes =
							NavigationManager.getInstance().getRoute().legs().get(0).annotation().nodes();

					// currentIndex must be at least 1 because the node of the segment start, at
					// currentIndex - 1, is used.
					if(nodes.size()>route.currentIndex-1 && route.currentIndex !=0){
						long node = nodes.get(route.currentIndex - 1);
						// A report is built only when the segment's start node changes, so
						// repeated fixes on one segment send nothing.
						if (node != lastNodeId) {
							try {
								report.setNodeLat(route.getRoutePoints().get(route.currentIndex - 1).getLatitude());
								report.setNodeLng(route.getRoutePoints().get(route.currentIndex - 1).getLongitude());
							} catch (Exception ex) {

							}
							report.setPreviousNode(lastNodeId);
							report.setPreviousDuration(lastNodeDuration);
							report.setNode(node);
							report.setTimeOnPrevious(System.currentTimeMillis() - lastNodeTime);
							report.setTime(System.currentTimeMillis());
							report.setSnappedLat(routeLocation.getLatitude());
							report.setSnappedLng(routeLocation.getLongitude());
							report.setRawLat(location.getLatitude());
							report.setRawLng(location.getLongitude());
							// The first node after a reset is only recorded: it has no earlier
							// entry time or duration to report.
							boolean hasPreviousNode = (lastNodeId != 0);
							lastNodeId = node;
							lastNodeTime = System.currentTimeMillis();
							List<Double> durations =
									NavigationManager.getInstance().getRoute().legs().get(0).annotation().duration();
							if(durations.size()>route.currentIndex-1){
								lastNodeDuration = durations.get(route.currentIndex - 1);
							}
							if (hasPreviousNode) {
								// Sending runs on its own thread so the location update is not
								// held up.
								new Thread(new Runnable() {
									@Override
									public void run() {
										d9.EventSender.getInstance().send(report);
									}
								}).start();
							}
						}
					}
				}
			}
		}else{
			lastNodeId=0;
			lastNodeTime=0;
		}


        navigation.getTracker().onLocationUpdated();

		return routeLocation;
	}

	/**
	 * A bearing more than 60° off the direction to next counts as a mismatch. Without a bearing or
	 * a next point, the result is false.
	 */
	public boolean isHeadingMismatch(Location location, Location next) {
		if (location.hasBearing() && next != null) {
			float course = location.getBearing();
			float direction = location.bearingTo(next);
			double a = Math.abs(GeoUtils.degreesDiff(course, direction));
			return a > 60;
		}
		return false;
	}

	/**
	 * Checks if we are currently off the route.
	 * 
	 * @param location
	 *            The most recently obtained location
	 * @param radius
	 *            The maximum distance to the route
	 * @return true, if we are moving away from the route for more than 5 seconds.
	 */
	private boolean checkOffRoute(Location location, float radius) {
		// Triggers only after heading more than 135° away from a target further than radius away
		// for over 5 s. offRouteSince resets only when the heading turns back.
		if (routeQuery == null || !route.isCalculated())
			return false;

		boolean recalc = false;
		if (location.hasBearing()) {
			// check route deviation based only on heading

			float course = location.getBearing();
			Location target = route.getNextPoint();
			float direction = location.bearingTo(target);
			if (Math.abs(GeoUtils.degreesDiff(course, direction)) > 135) {
				double d = location.distanceTo(target);
				if (d > radius) {
					// we are driving in the wrong direction
					if (offRouteSince == 0)
						offRouteSince = System.currentTimeMillis();
					else if (System.currentTimeMillis() - offRouteSince > 5000)
						recalc = true;
				}
			} else {
				// we are driving in the right direction
				offRouteSince = 0;
			}
		} else {
			// without a bearing keep the previous result
			recalc = offRouteFlag;
		}
		offRouteFlag = recalc;
		return recalc;
	}

	/**
	 * Posts a task to the navigation object on the UI thread. The message
	 * itself is not used.
	 */
	private void showMessage(final String message) {
		navigation.post(new app.navigation.route.NavigationUpdateTask(this, message));
	}

	/**
	 * Initiates a new route calculation with the given start and end position.
	 * This creates a new thread which waits for the previous one.
	 * 
	 * @param start
	 * @param query
	 *            The request string to use
	 * @param waypoints
	 *            The list of waypoints used for the request
	 * @param async
	 *            Starts without waiting for the reroute delay; passed on to
	 *            the calculation thread
	 * @param reroute
	 *            If false, starts without waiting for the reroute delay
	 */
	private void startRouteCalculation(Location start, String query,
			List waypoints, Route oldRoute,
			boolean async, boolean reroute) {
		if (start == null || query == null) {
			return;
		}
		// wait a bit between calculations
		if (calcThread == null
				&& System.currentTimeMillis() - lastCalcTime > rerouteDelay
				|| async || !reroute) {

			// long backoff requires reset after a while
			if (System.currentTimeMillis() - lastCalcTime < 30000)
				rerouteCount++;

			RouteRequest request = new RouteRequest();
			request.start = start;
			request.query = query;
			request.waypoints = waypoints;
			if (rerouteCount < 3)
				request.previousRoute = oldRoute;
			else
				rerouteCount = 0;
			request.routeOption = settings.routeOption.get()
					.name;
			settings.configFlags.isWideSnap(routeConfig).booleanValue();
			request.profile = settings.profile.get();
			request.navigation = navigation;
			request.routeConfig = routeConfig;

			// The listener notice and the thread chaining share the lock, so calcThread and the
			// predecessor link change together.
			synchronized (this) {
				if (navListeners != null) {
					Iterator<WeakReference<NavigationListener>> i = navListeners.iterator();
					while (i.hasNext()) {
						NavigationListener listener = i.next().get();
						if (listener == null) {
							i.remove();
						} else {
							listener.onRouteCalculationStarted();
						}
					}
				}

				// the new thread waits until the previous one has finished
				Thread pred = calcThread;
				RouteCalculator thread = new RouteCalculator("Calculating route",
						request, async);
				calcThread = thread;
				if (pred != null)
					thread.setPredecessor(pred);
				calcThread.start();
			}
		}
	}

	/**
	 * Thread class which calculates the new route in the background.
	 */
	private class RouteCalculator extends Thread {
		/**
		 * The request passed to the route solver
		 */
		private final RouteRequest request;
		/**
		 * 
		 * The predecessing thread, if available. The thread only runs after its
		 * predecessor has ended.
		 *
		 */
		private Thread predecessor;
		/**
		 * 
		 * Is this a reroute request? Such a calculation is not cancelled by
		 * location updates.
		 *
		 */
		private boolean rerouteRequested;

		/**
		 * Passes the name to the inherited constructor.
		 */
		public RouteCalculator(String name, RouteRequest request,
				boolean rerouteRequested) {
			super(name);
			this.request = request;
			this.rerouteRequested = rerouteRequested;
			// cancel() relies on a token, so one is created when the request has none.
			if (request.cancelToken == null)
				request.cancelToken = new CancelToken();
		}

		/**
		 * Set the predecessor thread, which must finish before this thread
		 * runs.
		 * 
		 * @param pred
		 *            The thread to wait for before starting
		 */
		public void setPredecessor(Thread pred) {
			predecessor = pred;
		}

		/**
		 * @return true, if this is a reroute.
		 */
		public boolean isReroute() {
			return rerouteRequested;
		}

		/**
		 * Cancel the current route calculation.
		 */
		public void cancel() {
			request.cancelToken.cancelled = true;
		}

		/**
		 * Obtain the route from the route solver.
		 */
		@Override
		public void run() {
			// store ourselves as the current calculation thread, because we
			// might have been replaced by a newer request meanwhile
			synchronized (RouteManager.this) {
				// A newer request may have replaced calcThread since start, so this thread claims
				// it again.
				calcThread = this;
			}
			if (predecessor != null) {
				// Polls every 50 ms. An interruption is printed and the wait continues.
				while (predecessor.isAlive())
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				synchronized (RouteManager.this) {
					// The predecessor clears calcThread when it finishes, so it is claimed once
					// more here.
					calcThread = this;
				}
			}

			errorMessage = null;
			errorDetail = null;

			Route result = routeCalculator.calculate(
					request);

			// A cancelled result is dropped: the route stays and lastCalcTime is not updated.
			if (request.cancelToken.cancelled) {
				// ignore cancelled calculations
				synchronized (RouteManager.this) {
					calcThread = null;
				}
				return;
			}

			// swap in the new route
			Route old = route;
			// only use the new route if it is valid, else back off before
			// the next reroute
			synchronized (RouteManager.this) {
				if (result.isCalculated()) {
					route = result;
				} else {
					// Each failure grows the delay by half, up to 30 s; for example 3000, 4500,
					// 6750. From 0 it stays 0.
					rerouteDelay = rerouteDelay * 3 / 2;
					rerouteDelay = Math.min(rerouteDelay, 30000);
				}

				calcThread = null;
			}

			if (result.isCalculated()) {
				onRouteChanged(old, result, request.start, false);
			} else {
				if (result.getErrorMessage() != null) {
					errorMessage = navigation
							.getString(t8.Strings.error_calculating_route)
							+ ":\n" + result.getErrorMessage();
					errorDetail = navigation
							.getString(t8.Strings.error_calculating_route);
				} else {
					errorMessage = navigation
							.getString(t8.Strings.route_calculation_failed);
					errorDetail = navigation
							.getString(t8.Strings.route_calculation_failed);
				}
				postStatus(RouteManager.this, errorMessage);
			}
			navigation.getMapUpdater().setMode(MapUpdater.Mode.NAVIGATION);
			// Set after both success and failure; the reroute delay and staleness are measured
			// from it.
			lastCalcTime = System.currentTimeMillis();
		}
	}

	/**
	 * Updates the navigation state after the route has changed and notifies
	 * the listeners on the UI thread.
	 * 
	 * @param old
	 *            The previous route
	 * @param route
	 *            The new route
	 * @param location
	 *            The location the route was calculated for
	 * @param isReroute
	 *            true, if the route only replaces the previous one
	 */
	private void onRouteChanged(Route old, Route route,
			Location location, boolean isReroute) {
		final boolean isNew = !old.isCalculated();
		if (navigating) {

			// last known location, in case our information is already out-dated
			if (lastLocation != null)
				location = lastLocation;

			List<Location> points = route.getRoutePoints();
			boolean offRoute = false;
			if (points != null && !points.isEmpty()) {
				// The heading is checked toward the point after the nearest segment start. A
				// mismatch resets the delay to 3 s; otherwise it grows by half, at least 3 s and
				// at most 30 s.
				int index = findClosestIndex(location, points,
						route.currentIndex, 15);
				index++;
				if (index < points.size()) {
					offRoute = isHeadingMismatch(location,
							points.get(index));
					if (offRoute) {
						rerouteDelay = 3000;
					} else {
						rerouteDelay = Math.max(3000, rerouteDelay * 3 / 2);
						rerouteDelay = Math.min(rerouteDelay, 30000);
					}
				}
			}
            // While the heading still disagrees, the announcement and state update wait, except
            // for a first route.
            if (!offRoute || isNew){
                offRouteFlag = false;

                if (!isReroute && NavigationManager
                        .getInstance().isAnnounceEnabled())
                    navigationHelper.announceNewRoute(navigation.getSession().getRouteName());

                if (isNew) {
                    lastNodeId = 0;
                    lastNodeTime = 0;
                    navigation.getTracker().onStarted();
                }else{
                    navigation.getTracker().onRerouted();
                    // this.route is the field, which callers set to the new route before calling
                    // here.
                    if (this.route.getRoutePoints().size() > 0)
                        navigation.getDestinationMarker().setDestination(this.route.getRoutePoints()
                                .get(this.route.getRoutePoints().size()-1));
                }
            }
		}

		// update route
		navigation.getRouteLayer().setRoute(route);

		final boolean internalNew = isNew;
		final Route internalRoute = route;
        final Location internalLocation = location;
		final boolean internalSilent = isReroute;

		navigation.post(new Runnable() {

			@Override
			public void run() {
				Holder<Boolean> showInitialToast = new Holder<Boolean>();
				showInitialToast.value = true;
				if (internalNew) {
					RouteEvents.getInstance().onRouteStarted(internalLocation);
				}

				// notify listeners
				if (navListeners != null) {
					Iterator<WeakReference<NavigationListener>> i = navListeners.iterator();
					while (i.hasNext()) {
						NavigationListener listener = i.next().get();
						if (listener == null) {
							i.remove();
						} else {
							if (internalNew)
								listener.onNavigationStarted();
							// The field is read when the task runs, and it may already be newer
							// than internalRoute.
							Route current = RouteManager.this.route;
							if(current.directionsRoute!=null && current.directionsRoute.geometry()!=null) {
								// isReroute picks onRouteUpdated over onNewRoute. setRoute passes
								// true, so routes set there arrive as updates.
								if (!internalSilent)
									listener.onNewRoute(current.directionsRoute.geometry());
								else
									listener.onRouteUpdated(current.directionsRoute.geometry());
							}
						}
					}
					// One update for all listeners, after the loop: it drops collected listeners
					// from the same list.
					if(navigation.getLastLocation()!=null) {
						onLocationUpdate(LocationConverter
								.toLocation(navigation.getLastLocation(),navigation));
					}
				}

				Iterator<WeakReference<RouteListener>> i = routeListeners.iterator();
				while (i.hasNext()) {
					RouteListener listener = i.next().get();
					if (listener == null) {
						i.remove();
					} else {
						listener.onRouteCalculated(internalNew, showInitialToast);
					}
				}

				// Any RouteListener may set the holder to false to suppress this.
				if (showInitialToast.value) {
					String message = navigation.getString(t8.Strings.new_route_calculated);
					// notify the user
					NavigationUtils.showToast(
							internalRoute.getDescription(), navigation);
					if (internalRoute.getAlertLevel() != 0) {
						l9.DeviceManager.alert((int) internalRoute.getAlertLevel(),navigation.getContext());
					}
					navigation.refresh();
				}
			}
		});

	}

	/**
	 * Posts a task for the given manager to the UI thread
	 * 
	 * @param message
	 *            The status message
	 */
	static void postStatus(final RouteManager manager,
			final String message) {
		manager.navigation.post(new app.navigation.route.NavigationUpdateTask(manager,
				message));
	}

	public NavigationSettings getSettings() {
		return settings;
	}

	/**
	 * @return true, if the calculation thread is running
	 */
	public boolean isCalculating() {
		return calcThread instanceof app.navigation.route.RouteManager.RouteCalculator;
	}

	public app.navigation.route.NavigationHelper getNavigationHelper() {
		return navigationHelper;
	}

	/**
	 * 
	 * Tells whether route deviation has been noticed.
	 * @return Returns true is off route.
	 */
	public boolean isOffRoute() {
		return offRoute;
	}

	/**
	 * 
	 * Returns true if navigation is underway
	 * 
	 * @return boolean , should not be null
	 */
	public boolean isNavigating() {
		return navigating;
	}

	/**
	 * @return the route configuration
	 */
	public RouteConfig getRouteConfig() {
		return this.routeConfig;
	}

	public synchronized Route.DirectionProgress mergeRoute(Route.DirectionProgress out, Route.DirectionProgress in, boolean report) {
		out = route.getDirectionAfter(out, in, report);
		if(out!=null) {
			navigationHelper.updateDistance(out.distance, null);
		}
		return out;
	}


	/**
	 * @return true, if a valid route exists
	 */
	public boolean isRouteValid() {
		return route.isCalculated();
	}
	/**
	 * Progress is measured from lastSnapped, so it lags until updateLocation stores the new
	 * snapped point.
	 */
	public synchronized Route.DirectionProgress updateRouteProgress(Route.DirectionProgress out, boolean report) {
		out = route.getNextDirection(out, lastSnapped, report);
		if (out != null)
			navigationHelper.updateDistance(out.distance, lastSnapped);
		return out;
	}

	/**
	 * @return true, if navigation is suspended
	 */
	public boolean isSuspended() {
		return suspended;
	}

	/**
	 * @return Returns true if route is stale
	 */
	public boolean isRouteStale(){

		// stale if the last calculation finished more than 1 min ago
		return System.currentTimeMillis() - lastCalcTime > 60 * 1000;
	}

	/**
	 * Updates the route progress with the given location
	 * 
	 * @param location
	 * @param snap
	 *            true, to snap the location onto the route
	 */
	public Location snapLocation(Location location, boolean snap) {

		return updateLocation(location, snap, route, false);

	}

	/**
	 * @param speedOverride
	 *            the speedOverride to set
	 */
	public void setSpeedOverride(int speedOverride) {
		this.speedOverride = speedOverride;
	}

	/**
	 * Add the given navigation listener to the list of supervised listeners.
	 * 
	 * @param listener
	 *            The NavigationListener which should be called.
	 */
	public void addListener(NavigationListener listener) {
		// A late listener is brought up to date with the current navigation, calculation, route
		// and location.
		navListeners.add(new WeakReference<NavigationListener>(listener));

		// if we are currently on the way, we should have an indicator for it
		
		if (listener != null) {
			if (navigating)
				listener.onNavigationStarted();
			if (calcThread instanceof RouteCalculator) {
				listener.onRouteCalculationStarted();
			}
			if (route.directionsRoute != null && route.directionsRoute.geometry() != null)
				listener.onNewRoute(route.directionsRoute.geometry());
			if(navigation.getLastLocation()!=null) {
				onLocationUpdate(LocationConverter
						.toLocation(navigation.getLastLocation(),navigation));
			}

		}
	}

	/**
	 * Sets the route configuration and informs the navigation helper.
	 * 
	 * @param routeConfig
	 *            The routeConfig to set
	 */
	public void setRouteConfig(RouteConfig routeConfig) {
		this.routeConfig = routeConfig;
		navigationHelper.onRouteConfigChanged();
	}

	/**
	 * @param r
	 *            The new route
	 */
	public void setRoute(Route r) {
		applyRoute(lastSnapped, r, true);
	}

	/**
	 * Replaces query and waypoints while keeping the current route, then
	 * updates the route with the given location.
	 * 
	 * @param query
	 *            The new query String
	 * @param location
	 *            The current location
	 */
	public synchronized void reroute(String query, List<LatLng> waypoints,
			final Location location) {
		// same code as resetRoute without blanking route
		Route old = route;
		resetRoute(query, waypoints, false);
		route = old;
		updateLocation(location, false, route, true);
		// update route
		navigation.getRouteLayer().setRoute(route);

	}

	/**
	 * Throws away the current route and sets the new query.
	 * 
	 * @param query
	 *            The query to use
	 * @param clear
	 *            Should the listeners be told that navigation has stopped?
	 */
	public synchronized void resetRoute(String query, List<LatLng> waypoints,
			boolean clear) {
		// rerouteDelay drops to 0 so the next calculation is not held back.
		route = new Route("");

		offRoute = false;
		rerouteDelay = 0;
		// update route
		navigation.getRouteLayer().setRoute(route);

		if (clear) {
			navigation.getTracker().onStopped();

			navigation.post(new Runnable() {

				@Override
				public void run() {
					if (navListeners != null) {
						Iterator<WeakReference<NavigationListener>> i = navListeners.iterator();
						while (i.hasNext()) {
							NavigationListener listener = i.next().get();
							if (listener == null) {
								i.remove();
							} else {
								listener.onNavigationStopped();
							}
						}
					}

					Iterator<WeakReference<RouteListener>> i = routeListeners.iterator();
					while (i.hasNext()) {
						RouteListener listener = i.next().get();
						if (listener == null) {
							i.remove();
						} else {
							listener.onRouteReset();
						}
					}
				}
			});
		}

		this.routeQuery = query;
		this.waypoints = waypoints;
		if (calcThread instanceof app.navigation.route.RouteManager.RouteCalculator)
			((app.navigation.route.RouteManager.RouteCalculator) calcThread).cancel();
		// A non-null query keeps navigation going; only null stops it and clears the snapped
		// point.
		if (query == null) {
			settings.k0.set(false);
			settings.l0
					.set(null);
			lastSnapped = null;
			setNavigating(false);
		}

	}

	/**
	 * Applies the new route.
	 * 
	 * @param location
	 *            The last location
	 * @param newRoute
	 *            The route to apply
	 */
	public void applyRoute(Location location, Route newRoute,
			boolean report) {
		Route old = route;
		route = newRoute;
		if (newRoute!= null && newRoute.directionsRoute!=null && newRoute.directionsRoute.geometry()!=null) {
			String routeGeojson = newRoute.directionsRoute.geometry();
			LineString.fromPolyline(routeGeojson, 6);
		}
		lastLocation = location;
		onRouteChanged(old, newRoute, location, report);
	}

	/**
	 * Change if we are currently navigating.
	 * 
	 * @param navigating
	 *            The new status
	 */
	public void setNavigating(boolean navigating) {
		this.navigating = navigating;

		// Every navigation change clears foregroundEnabled.
		foregroundEnabled = false;
		if (!navigating) {
			if (navigation.getForeground() != null) {
				navigation.getForeground().d(navigation, 1);
			}
		} else {
			navigation.b(1, 0);
		}
	}

	public void setForegroundEnabled(boolean foregroundEnabled) {
		this.foregroundEnabled = foregroundEnabled;
		if (foregroundEnabled) {
			if (navigation.getForeground() != null) {
				navigation.getForeground().d(navigation, 1);
			}
		} else {
			navigation.b(1, 0);
		}
	}

	/**
	 * Remove the given navigation listener from the list of supervised
	 * listeners.
	 * 
	 * @param listener
	 *            The NavigationListener which should no longer be called.
	 * @return {@code true} if and only if the listener was registered, and has
	 *         now been removed.
	 */
	public boolean removeListener(NavigationListener listener) {
		// Cleared references passed on the way are removed too.
		Iterator<WeakReference<NavigationListener>> i = navListeners.iterator();
		while (i.hasNext()) {
			NavigationListener l = i.next().get();
			if (l == null) {
				i.remove();
			} else if (listener == l) {
				i.remove();
				return true;
			}
		}
		return false;

	}

	/**
	 * Notifies the route manager that navigation cannot continue.
	 * 
	 * @param isSuspended
	 *            Provide true, if it is not possible to continue navigation.
	 *            False, if it may may be resumed.
	 */
	public void setSuspended(boolean isSuspended) {
		suspended = isSuspended;
	}

	/**
	 * @return the routePoints
	 */
	public List<Location> getRoutePoints() {
		return route.getRoutePoints();
	}

	/**
	 * @return the route information
	 */
	public RouteInfo getRouteInfo() {
		return route.getRouteInfo();
	}

	/**
	 * @return the last location snapped onto the route
	 */
	public Location getLastSnapped() {
		return lastSnapped;
	}

	/**
	 * @return the errorDetail
	 */
	public String getErrorDetail() {
		return errorDetail;
	}

	public int getDistanceToNext() {
		return route.getDistanceToFinish(lastLocation);
	}

	public int getIndexRemaining() {
		return route.getDistanceToIntermediate(lastLocation);
	}

	public int getDurationRemaining() {
		return route.getTimeLeft(lastLocation);
	}

	public Route getRoute() {
		return this.route;
	}

	public double getSegmentDistance(){
		if(route != null && route.getAllPoints().size() >= 2 && route.currentIndex != 0) {
			List<Location> points = route.getRoutePoints();
			return distanceToSegment(lastLocation, points.get(route.currentIndex - 1), points.get(route.currentIndex));
		}
		else
			return 0.0;
	}
}
