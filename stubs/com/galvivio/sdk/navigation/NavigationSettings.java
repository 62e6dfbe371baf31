// Stand-in for the map SDK's navigation settings (not served by any registry): each setting is read with get()
// and written with set(); defaults: arrival within 25 m (x1.0), off-route and heading checks on, driving profile,
// node reporting off.
package com.galvivio.sdk.navigation;

public class NavigationSettings {

    public static class Setting<T> {
        private T value;

        Setting(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class RouteOption {
        public final String name;

        RouteOption(String name) {
            this.name = name;
        }
    }

    public static class Arrival {
        private final int distance;

        Arrival(int distance) {
            this.distance = distance;
        }

        public int getDistance() {
            return distance;
        }
    }

    public static class ConfigFlags {
        public Boolean isWideSnap(RouteConfig config) {
            return config != null && config.isWideSnap();
        }
    }

    public final Setting<RouteConfig> routeConfig = new Setting<>(new RouteConfig(false));
    public final Setting<RouteConfig> defaultRouteConfig = new Setting<>(new RouteConfig(false));
    public final Setting<Float> arrivalFactor = new Setting<>(1.0f);
    public final Setting<Boolean> offRouteCheckDisabled = new Setting<>(false);
    public final Setting<Boolean> headingCheckDisabled = new Setting<>(false);
    public final Setting<RouteOption> routeOption = new Setting<>(new RouteOption("optimal"));
    public final ConfigFlags configFlags = new ConfigFlags();
    public final Setting<String> profile = new Setting<>("driving");
    public final Setting<Boolean> nodeReporting = new Setting<>(false);
    public final Setting<Boolean> k0 = new Setting<>(false);
    public final Setting<Object> l0 = new Setting<>(null);
    private final Arrival arrival = new Arrival(25);
    private Object suspendedRoute;

    public Object getSuspendedRoute() {
        return suspendedRoute;
    }

    public Arrival getArrival() {
        return arrival;
    }
}
