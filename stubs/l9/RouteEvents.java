// Stand-in for the map SDK's route event log (not served by any registry): counts arrivals and keeps the last
// start and location reported.
package l9;

import android.location.Location;

public class RouteEvents {

    private static final RouteEvents instance = new RouteEvents();
    private int arrivals;
    private Location started;
    private Location last;

    public static RouteEvents getInstance() {
        return instance;
    }

    public synchronized void onArrived() {
        arrivals++;
    }

    public synchronized void onLocationUpdated(Location location) {
        last = location;
    }

    public synchronized void onRouteStarted(Location location) {
        started = location;
    }

    public synchronized int getArrivals() {
        return arrivals;
    }
}
