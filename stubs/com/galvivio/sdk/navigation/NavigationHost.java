// Stand-in for the map SDK's navigation host (not served by any registry): context, settings, strings, the
// UI-thread poster and the map-side pieces the route manager drives (map updater, steps, tracker, destination
// marker, route layer), each keeping the state it was last given. No simulation runs here.
package com.galvivio.sdk.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e9.MapUpdater;

public class NavigationHost {

    public static class Simulation {
        public boolean isRunning() {
            return false;
        }
    }

    public static class Session {
        private final Simulation simulation = new Simulation();

        public Simulation getSimulation() {
            return simulation;
        }

        public String getRouteName() {
            return "route";
        }
    }

    public static class Tracker {
        private String state = "idle";

        public void onStopped() {
            state = "stopped";
        }

        public void onArrived() {
            state = "arrived";
        }

        public void onLocationUpdated() {
        }

        public void onRerouted() {
            state = "rerouted";
        }

        public void onStarted() {
            state = "started";
        }

        public String getState() {
            return state;
        }
    }

    public static class DestinationMarker {
        private android.location.Location destination;

        public void setDestination(android.location.Location destination) {
            this.destination = destination;
        }

        public void clear() {
            destination = null;
        }
    }

    public static class RouteLayer {
        private Object route;

        public void setRoute(Object route) {
            this.route = route;
        }
    }

    public static class Foreground {
        public void d(NavigationHost navigation, int id) {
        }
    }

    private final Context context;
    private final NavigationSettings settings = new NavigationSettings();
    private final Session session = new Session();
    private final MapUpdater mapUpdater = new MapUpdater();
    private final StepManager steps = new StepManager();
    private final Tracker tracker = new Tracker();
    private final DestinationMarker destinationMarker = new DestinationMarker();
    private final RouteLayer routeLayer = new RouteLayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int refreshes;

    public NavigationHost(Context context) {
        this.context = context;
    }

    public NavigationSettings getSettings() {
        return settings;
    }

    public Session getSession() {
        return session;
    }

    public MapUpdater getMapUpdater() {
        return mapUpdater;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public StepManager getStepManager() {
        return steps;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public Tracker getTracker() {
        return tracker;
    }

    public DestinationMarker getDestinationMarker() {
        return destinationMarker;
    }

    public RouteLayer getRouteLayer() {
        return routeLayer;
    }

    public android.location.Location getLastLocation() {
        return null;
    }

    public Context getContext() {
        return context;
    }

    public void refresh() {
        refreshes++;
    }

    public Foreground getForeground() {
        return null;
    }

    public void b(int id, int state) {
    }
}
