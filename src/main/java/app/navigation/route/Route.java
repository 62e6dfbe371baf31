/*
 * Builds a navigable route from a directions answer. The polyline is decoded into Locations, and
 * the running distance along the route is precomputed for each point. Each step's maneuver is
 * snapped to the nearest point at or after the previous maneuver's point, which keeps directions
 * in order. Progress is the shared currentIndex, set from outside through setCurrentIndex.
 * Distance queries add the straight-line distance from the caller's location to the next point to
 * the precomputed gap along the route. The end of every leg but the last becomes an intermediate
 * point, consumed in order by passIntermediatePoint.
 */
package app.navigation.route;

import com.galvivio.sdk.geojson.LineString;
import com.galvivio.sdk.geojson.Point;
import com.weldazo.services.api.directions.models.DirectionsRoute;
import com.weldazo.services.api.directions.models.LegStep;
import com.weldazo.services.api.directions.models.RouteLeg;

import java.util.ArrayList;
import java.util.List;

import g9.RouteInfo;
import j9.ManeuverFormatter;
import t8.Location;

/**
 * A calculated route: its points, the directions (maneuvers) along it, the intermediate points and the
 * progress (currentIndex is the index of the next route point).
 */
public class Route {

	/**
	 * These are the values returned by Direction.getTurnType.
	 */
	public static final int TURN_CONTINUE = 1, TURN_SLIGHT_LEFT = 2, TURN_LEFT = 3, TURN_SHARP_LEFT = 4,
			TURN_SLIGHT_RIGHT = 5, TURN_RIGHT = 6, TURN_SHARP_RIGHT = 7, TURN_ARRIVE = 8, TURN_UTURN = 9;

	/**
	 * One maneuver of the route, at point pointIndex.
	 */
	public static class Direction {
		private final LegStep step;
		private final int pointIndex;
		private final long maneuverId;
		private final boolean destination;

		Direction(LegStep step, int pointIndex, long maneuverId, boolean destination) {
			this.step = step;
			this.pointIndex = pointIndex;
			this.maneuverId = maneuverId;
			this.destination = destination;
		}

		public String getDescription() {
			return ManeuverFormatter.getInstance().format(step);
		}

		public double getAverageSpeed() {
			// The result is in metres per second when both fields are present, and a zero or
			// missing duration yields 0 instead of a division by zero.
			return step.duration() != null && step.duration() > 0 && step.distance() != null ? step.distance() / step.duration() : 0;
		}

		public int getTurnType() {
			String type = step.maneuver().type();
			String modifier = step.maneuver().modifier();
			// Arrival takes precedence over any modifier, and a missing or unlisted modifier
			// counts as continue; for example, "straight" gives TURN_CONTINUE.
			if ("arrive".equals(type)) {
				return TURN_ARRIVE;
			}
			if (modifier == null) {
				return TURN_CONTINUE;
			}
			switch (modifier) {
				case "slight left": return TURN_SLIGHT_LEFT;
				case "left": return TURN_LEFT;
				case "sharp left": return TURN_SHARP_LEFT;
				case "slight right": return TURN_SLIGHT_RIGHT;
				case "right": return TURN_RIGHT;
				case "sharp right": return TURN_SHARP_RIGHT;
				case "uturn": return TURN_UTURN;
				default: return TURN_CONTINUE;
			}
		}

		public List<String> getLanes() {
			return null;
		}

		public Object getStep() {
			return step;
		}

		public long getManeuverId() {
			return maneuverId;
		}

		public String getStreetName() {
			// Never returns null: a missing name becomes the empty string.
			return step.name() != null ? step.name() : "";
		}

		public boolean isDestination() {
			return destination;
		}
	}

	/**
	 * A direction and the distance to it along the route, in metres.
	 */
	public static class DirectionProgress {
		public int distance;
		public Direction direction;
	}

	/**
	 * This is the index of the next route point. getNextPoint clamps it to the last point, and
	 * directions with a pointIndex below it are treated as passed.
	 */
	int currentIndex;
	/**
	 * Null for an empty or failed route, which makes isCalculated false.
	 */
	DirectionsRoute directionsRoute;
	String errorMessage;
	private final String description;
	private final List<Location> points = new ArrayList<>();
	private final List<Direction> directions = new ArrayList<>();
	private final List<Integer> intermediatePoints = new ArrayList<>();
	/**
	 * along[i] holds the cumulative distance in metres from point 0 to point i; it stays empty
	 * unless a directions answer was decoded.
	 */
	private double[] along = new double[0];
	/**
	 * Counts the intermediate points already passed and doubles as the index of the next one in
	 * intermediatePoints.
	 */
	private int passedIntermediate;

	/**
	 * An empty route (nothing calculated).
	 */
	public Route(String description) {
		this.description = description;
	}

	/**
	 * The route of a directions answer: its geometry (polyline, precision 6) and steps.
	 */
	Route(DirectionsRoute directionsRoute, String description) {
		this.description = description;
		this.directionsRoute = directionsRoute;
		for (Point p : LineString.fromPolyline(directionsRoute.geometry(), 6).coordinates()) {
			Location location = new Location("route");
			location.setLatitude(p.latitude());
			location.setLongitude(p.longitude());
			points.add(location);
		}
		along = new double[points.size()];
		// Example: three points 100 m and then 50 m apart give along = {0, 100, 150}.
		for (int i = 1; i < points.size(); i++) {
			along[i] = along[i - 1] + points.get(i - 1).distanceTo(points.get(i));
		}
		int from = 0;
		long id = 0;
		List<RouteLeg> legs = directionsRoute.legs();
		for (int l = 0; l < legs.size(); l++) {
			List<LegStep> steps = legs.get(l).steps();
			for (int s = 0; s < steps.size(); s++) {
				Point p = steps.get(s).maneuver().location();
				// Searching from the previous match keeps pointIndex non-decreasing, so when the
				// route passes the same place twice, later steps map onto the later pass.
				from = closestPoint(p.latitude(), p.longitude(), from);
				// Only the last step of the last leg is the destination; the last step of each
				// earlier leg marks an intermediate point instead.
				boolean legEnd = s == steps.size() - 1;
				directions.add(new Direction(steps.get(s), from, id++, legEnd && l == legs.size() - 1));
				if (legEnd && l < legs.size() - 1) {
					intermediatePoints.add(from);
				}
			}
		}
	}

	/**
	 * Scans linearly from index from to the end, and on ties keeps the earliest index. If from is
	 * already past the last point, from itself is returned.
	 */
	private int closestPoint(double lat, double lng, int from) {
		Location target = new Location("step");
		target.setLatitude(lat);
		target.setLongitude(lng);
		int best = from;
		float min = Float.MAX_VALUE;
		for (int i = from; i < points.size(); i++) {
			float d = points.get(i).distanceTo(target);
			if (d < min) {
				min = d;
				best = i;
			}
		}
		return best;
	}

	public List<Location> getRoutePoints() {
		return points;
	}

	public List<Location> getAllPoints() {
		return points;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public boolean isEmpty() {
		return points.isEmpty();
	}

	public boolean isCalculated() {
		return directionsRoute != null && !points.isEmpty();
	}

	public Location getNextPoint() {
		return points.isEmpty() ? null : points.get(Math.min(currentIndex, points.size() - 1));
	}

	public int getIntermediatePointsLeft() {
		return intermediatePoints.size() - passedIntermediate;
	}

	public void passIntermediatePoint() {
		passedIntermediate++;
	}

	/**
	 * Distance along the route from location (or from the current point) to route point index.
	 */
	private int distanceAlong(Location location, int index) {
		// An empty route has no distances, so every query on it answers 0.
		if (points.isEmpty()) {
			return 0;
		}
		int next = Math.min(currentIndex, points.size() - 1);
		// Targets behind the next point are measured in a straight line from location, not along
		// the route.
		if (index < next) {
			return location == null ? 0 : (int) location.distanceTo(points.get(index));
		}
		// A null location counts as standing on the next point. Example: 30 m to a next point with
		// along 200, and a target with along 500, gives 30 + 500 - 200 = 330.
		double toNext = location == null ? 0 : location.distanceTo(points.get(next));
		return (int) (toNext + along[index] - along[next]);
	}

	public int getDistanceToIntermediate(Location location) {
		// Once every intermediate point is passed, the finish takes its place.
		if (getIntermediatePointsLeft() <= 0) {
			return getDistanceToFinish(location);
		}
		return distanceAlong(location, intermediatePoints.get(passedIntermediate));
	}

	public int getDistanceToFinish(Location location) {
		return distanceAlong(location, points.size() - 1);
	}

	public int getTimeLeft(Location location) {
		// An uncalculated route, a zero-length route and a missing duration each give 0.
		if (!isCalculated() || along[along.length - 1] <= 0 || directionsRoute.duration() == null) {
			return 0;
		}
		// Scales the total duration by the share of distance left; for example, a 600 s route of
		// 3000 m with 1000 m left gives 200 s.
		return (int) (directionsRoute.duration() * getDistanceToFinish(location) / along[along.length - 1]);
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getDescription() {
		return description;
	}

	public int getAlertLevel() {
		return 0;
	}

	public RouteInfo getRouteInfo() {
		// Total length is the last entry of along, so an empty route reports 0 metres and, with no
		// directionsRoute, 0 seconds.
		return new RouteInfo(along.length == 0 ? 0 : along[along.length - 1],
				directionsRoute == null || directionsRoute.duration() == null ? 0 : directionsRoute.duration());
	}

	/**
	 * The next direction at or after the current point, and the distance to it from location.
	 */
	public DirectionProgress getNextDirection(DirectionProgress out, Location location, boolean report) {
		// Directions are stored in pointIndex order, so the first one at or past currentIndex is
		// the next one. report is not read here. When every direction is passed, the result is
		// null and out is left unchanged.
		for (Direction direction : directions) {
			if (direction.pointIndex >= currentIndex) {
				if (out == null) {
					out = new DirectionProgress();
				}
				out.direction = direction;
				out.distance = distanceAlong(location, direction.pointIndex);
				return out;
			}
		}
		return null;
	}

	/**
	 * The direction following in's, with the distance to it counted on from in's.
	 */
	public DirectionProgress getDirectionAfter(DirectionProgress out, DirectionProgress in, boolean report) {
		if (in == null || in.direction == null) {
			return null;
		}
		// Direction does not override equals, so in must hold a Direction object from this same
		// route.
		int i = directions.indexOf(in.direction);
		if (i < 0 || i + 1 >= directions.size()) {
			return null;
		}
		Direction next = directions.get(i + 1);
		if (out == null) {
			out = new DirectionProgress();
		}
		out.direction = next;
		// Example: in at 120 m, with its point at along 400 and the next point at along 650, gives
		// 120 + 250 = 370.
		out.distance = in.distance + (int) (along[next.pointIndex] - along[in.direction.pointIndex]);
		return out;
	}
}
