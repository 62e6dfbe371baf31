// Stand-in for the map SDK's navigation host (not served by any registry): context, settings, strings, the
// UI-thread poster and the map-side pieces the route manager drives (map updater, steps, tracker, destination
// marker, route layer), each keeping the state it was last given. No simulation runs here.
package com.galvivio.sdk.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e9.MapUpdater;

public class b_2 {

    public static class Simulation {
        public boolean e() {
            return false;
        }
    }

    public static class Session {
        private final Simulation simulation = new Simulation();

        public Simulation o() {
            return simulation;
        }

        public String n() {
            return "route";
        }
    }

    public static class Tracker {
        private String state = "idle";

        public void a() {
            state = "stopped";
        }

        public void c() {
            state = "arrived";
        }

        public void d() {
        }

        public void e() {
            state = "rerouted";
        }

        public void f() {
            state = "started";
        }

        public String getState() {
            return state;
        }
    }

    public static class DestinationMarker {
        private android.location.Location destination;

        public void d(android.location.Location destination) {
            this.destination = destination;
        }

        public void e() {
            destination = null;
        }
    }

    public static class RouteLayer {
        private Object route;

        public void e(Object route) {
            this.route = route;
        }
    }

    public static class Foreground {
        public void d(b_2 navigation, int id) {
        }
    }

    private final Context context;
    private final t_2 settings = new t_2();
    private final Session session = new Session();
    private final MapUpdater mapUpdater = new MapUpdater();
    private final u_2 steps = new u_2();
    private final Tracker tracker = new Tracker();
    private final DestinationMarker destinationMarker = new DestinationMarker();
    private final RouteLayer routeLayer = new RouteLayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int refreshes;

    public b_2(Context context) {
        this.context = context;
    }

    public t_2 q() {
        return settings;
    }

    public Session n() {
        return session;
    }

    public MapUpdater o() {
        return mapUpdater;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public u_2 s() {
        return steps;
    }

    public void d(Runnable task) {
        handler.post(task);
    }

    public Tracker k() {
        return tracker;
    }

    public DestinationMarker i() {
        return destinationMarker;
    }

    public RouteLayer t() {
        return routeLayer;
    }

    public android.location.Location m() {
        return null;
    }

    public Context e() {
        return context;
    }

    public void u() {
        refreshes++;
    }

    public Foreground h() {
        return null;
    }

    public void b(int id, int state) {
    }
}
