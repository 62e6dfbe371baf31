// Stand-in for the map SDK's navigation settings (not served by any registry): each setting is read with a()
// and written with c(); defaults: arrival within 25 m (x1.0), off-route and heading checks on, driving profile,
// node reporting off.
package com.galvivio.sdk.navigation;

public class t_2 {

    public static class Setting<T> {
        private T value;

        Setting(T value) {
            this.value = value;
        }

        public T a() {
            return value;
        }

        public void c(T value) {
            this.value = value;
        }
    }

    public static class RouteOption {
        public final String p;

        RouteOption(String p) {
            this.p = p;
        }
    }

    public static class Arrival {
        private final int distance;

        Arrival(int distance) {
            this.distance = distance;
        }

        public int k() {
            return distance;
        }
    }

    public static class ConfigFlags {
        public Boolean d(RouteConfig config) {
            return config != null && config.isWideSnap();
        }
    }

    public final Setting<RouteConfig> z0 = new Setting<>(new RouteConfig(false));
    public final Setting<RouteConfig> s0 = new Setting<>(new RouteConfig(false));
    public final Setting<Float> j = new Setting<>(1.0f);
    public final Setting<Boolean> k = new Setting<>(false);
    public final Setting<Boolean> l = new Setting<>(false);
    public final Setting<RouteOption> t0 = new Setting<>(new RouteOption("optimal"));
    public final ConfigFlags y = new ConfigFlags();
    public final Setting<String> q = new Setting<>("driving");
    public final Setting<Boolean> f = new Setting<>(false);
    public final Setting<Boolean> k0 = new Setting<>(false);
    public final Setting<Object> l0 = new Setting<>(null);
    private final Arrival arrival = new Arrival(25);
    private Object suspendedRoute;

    public Object E() {
        return suspendedRoute;
    }

    public Arrival t() {
        return arrival;
    }
}
