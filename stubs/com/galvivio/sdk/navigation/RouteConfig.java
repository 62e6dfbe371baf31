// Stand-in for the map SDK's route configuration (not served by any registry): whether a fix snaps within the
// full on-route radius (isWideSnap) rather than half of it.
package com.galvivio.sdk.navigation;

public class RouteConfig {

    private final boolean wideSnap;

    public RouteConfig(boolean wideSnap) {
        this.wideSnap = wideSnap;
    }

    public boolean isWideSnap() {
        return wideSnap;
    }
}
