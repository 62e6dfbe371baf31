/*
 * Robolectric tests of RouteManager against the directions JSON below, run through the map SDK's
 * NavigationManager singleton. The first test follows a whole ride: a first calculation at the
 * start point, progress along the route, an off-route fix whose recalculation fails while the old
 * route stays valid, and an arrival that stops navigation. The second test checks that each live
 * listener is notified once per event and that an entry whose referent is gone is removed.
 * awaitCalculation lets the background calculation and the main-looper reply take turns.
 */
package app.navigation.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.galvivio.sdk.maps.geometry.LatLng;
import com.galvivio.sdk.navigation.NavigationManager;
import com.galvivio.sdk.navigation.model.NavigationData;
import com.galvivio.sdk.navigation.NavigationHost;
import com.google.gson.Gson;
import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.directions.models.DirectionsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import c9.NavigationListener;
import standin.maps.LicenceServer;
import standin.maps.MapsServer;
import t8.Location;

@RunWith(RobolectricTestRunner.class)
public class RouteManagerTest {

    // 500 m north from 28.600,77.200, then 500 m east; one point every 0.001 degree
    private static final String DIRECTIONS = "{\"routes\":[{\"distance\":1045,\"duration\":120,"
            + "\"geometry\":\"_krpu@_g|frCo}@?o}@?o}@?o}@?o}@??o}@?o}@?o}@?o}@?o}@\",\"legs\":[{\"steps\":["
            + "{\"distance\":556,\"duration\":60,\"name\":\"North Road\",\"maneuver\":{\"location\":[77.2,28.6],\"type\":\"depart\"}},"
            + "{\"distance\":489,\"duration\":60,\"name\":\"East Road\",\"maneuver\":{\"location\":[77.2,28.605],\"type\":\"turn\",\"modifier\":\"right\"}},"
            + "{\"distance\":0,\"duration\":0,\"name\":\"East Road\",\"maneuver\":{\"location\":[77.205,28.605],\"type\":\"arrive\"}}]}]}]}";

    /**
     * Records lifecycle events by name, in order. onNavigationUpdate records nothing, so fixes do
     * not clutter the expected sequence.
     */
    private final List<String> events = new ArrayList<>();
    private final NavigationListener listener = new NavigationListener() {
        public void onWaypointReached(String instruction) { events.add("waypoint"); }
        public void onNavigationUpdate(NavigationData data) { }
        public void onRouteCalculationStarted() { events.add("calculating"); }
        public void onNavigationStarted() { events.add("started"); }
        public void onNewRoute(String geometry) { events.add("new route"); }
        public void onRouteUpdated(String geometry) { events.add("updated"); }
        public void onNavigationStopped() { events.add("stopped"); }
    };

    /**
     * Update counts per listener: index 0 for first, index 1 for second.
     */
    private final int[] updates = new int[2];
    private final NavigationListener first = counting(0), second = counting(1);

    private NavigationListener counting(int index) {
        return new NavigationListener() {
            public void onWaypointReached(String instruction) { }
            public void onNavigationUpdate(NavigationData data) { updates[index]++; }
            public void onRouteCalculationStarted() { }
            public void onNavigationStarted() { }
            public void onNewRoute(String geometry) { }
            public void onRouteUpdated(String geometry) { }
            public void onNavigationStopped() { }
        };
    }

    /**
     * Builds a fix from latitude, longitude and bearing in degrees; all other fields keep their
     * defaults.
     */
    private static Location fix(double lat, double lng, float bearing) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setBearing(bearing);
        return location;
    }

    /**
     * Finds the thread named "Calculating route" and waits for it in 100 ms joins, idling the main
     * looper after each join. It stops after at most 100 rounds, about 10 s.
     */
    private static void awaitCalculation() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The directions reply comes on the main looper, as on a phone: run it while the calculation waits.
            for (int i = 0; i < 100 && thread.getName().equals("Calculating route") && thread.isAlive(); i++) {
                thread.join(100);
                ShadowLooper.idleMainLooper();
            }
        }
        // A last idle delivers whatever the finished calculation posted to the main looper, such
        // as listener callbacks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void followsTheRouteRecalculatesOffItAndArrives() throws Exception {
        // Local HTTP servers on fixed ports answer licence and maps requests and record the paths
        // they receive. The finally block stops both, even when an assertion fails.
        LicenceServer licence = new LicenceServer(8768);
        MapsServer maps = new MapsServer(8769);
        licence.start();
        maps.start();
        try {
            GalviVioAccountManager.getInstance().setRestAPIKey("app-rest-key");
            NavigationHost navigation = new NavigationHost(RuntimeEnvironment.getApplication());
            // The parsed directions and the start point go to NavigationManager's singleton before
            // RouteManager is built on the host.
            NavigationManager.getInstance().startNavigation(new Gson().fromJson(DIRECTIONS, DirectionsResponse.class), 0, new LatLng(28.6, 77.2), null, new ArrayList<>());
            RouteManager manager = new RouteManager(navigation);
            manager.addListener(listener);
            // The destination is given as "lng,lat" and matches the arrive point in the JSON.
            manager.resetRoute("77.205,28.605", null, false);
            manager.setNavigating(true);

            // A fix at the route start starts a calculation on a background thread. Events and
            // route validity are checked only after awaitCalculation.
            manager.onLocationUpdate(fix(28.600, 77.200, 0));
            awaitCalculation();
            assertTrue(manager.isRouteValid());
            // The order is fixed: calculating first, then started, then the new route.
            assertEquals("[calculating, started, new route]", events.toString());

            manager.onLocationUpdate(fix(28.6025, 77.200, 0));
            // The fix is 0.0025 degrees up the northbound leg, where points lie every 0.001
            // degree. It must put the route at index 3 and keep the rider on the route.
            assertEquals(3, manager.getRoute().currentIndex);
            assertFalse(manager.isOffRoute());

            Thread.sleep(3100); // RouteManager waits at least 3 s (wall clock) after a calculation before the next
            // This fix is about 0.035 degrees north and 0.055 degrees east of the end point, well
            // off the route, so off-route is flagged at once and a recalculation starts.
            manager.onLocationUpdate(fix(28.640, 77.260, 0));
            assertTrue(manager.isOffRoute());
            awaitCalculation();
            // The recalculation fails: only /whoami reaches the licence server and nothing reaches
            // the maps server, yet the earlier route stays valid.
            assertEquals("Error calculating route", manager.getErrorDetail());
            assertEquals("[/whoami]", licence.getRequests().toString());
            assertTrue(maps.getRequests().isEmpty());
            assertTrue(manager.isRouteValid());

            // A fix 0.0001 degrees short of the arrive point, heading east at 90 degrees, ends the
            // ride: navigating and route validity both turn false, and stopped is the last event.
            manager.onLocationUpdate(fix(28.605, 77.2049, 90));
            ShadowLooper.idleMainLooper();
            assertFalse(manager.isNavigating());
            assertFalse(manager.isRouteValid());
            assertEquals("stopped", events.get(events.size() - 1));
        } finally {
            licence.stop();
            maps.stop();
        }
    }

    @Test
    public void aNewRouteUpdatesEveryListenerOnceAndDropsACollectedOne() throws Exception {
        // The same object serves as the host's last location and as the update, so both report one
        // position.
        Location here = fix(28.600, 77.200, 0);
        // Overrides getLastLocation so the host reports the start point without a real location
        // source.
        NavigationHost navigation = new NavigationHost(RuntimeEnvironment.getApplication()) {
            @Override
            public android.location.Location getLastLocation() {
                return here;
            }
        };
        NavigationManager.getInstance().startNavigation(new Gson().fromJson(DIRECTIONS, DirectionsResponse.class), 0, new LatLng(28.6, 77.2), null, new ArrayList<>());
        RouteManager manager = new RouteManager(navigation);
        manager.addListener(first);
        manager.addListener(second);
        manager.resetRoute("77.205,28.605", null, false);
        manager.setNavigating(true);

        manager.onLocationUpdate(here);
        manager.navListeners.add(new WeakReference<>(null)); // a listener collected while the route is calculated
        awaitCalculation();
        assertTrue(manager.isRouteValid());
        // The entry whose referent is null is removed during notification, leaving the two live
        // listeners.
        assertEquals(2, manager.navListeners.size());
        assertEquals("[2, 2]", java.util.Arrays.toString(updates)); // one for the fix, one for the new route
    }
}
