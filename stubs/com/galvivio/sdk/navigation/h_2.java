// Stand-in for the map SDK's route configuration (not served by any registry): whether a fix snaps within the
// full on-route radius (o) rather than half of it.
package com.galvivio.sdk.navigation;

public class h_2 {

    private final boolean wideSnap;

    public h_2(boolean wideSnap) {
        this.wideSnap = wideSnap;
    }

    public boolean o() {
        return wideSnap;
    }
}
