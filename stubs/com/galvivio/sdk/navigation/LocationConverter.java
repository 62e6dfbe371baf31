// Stand-in for the map SDK's location converter (not served by any registry).
package com.galvivio.sdk.navigation;

import t8.Location;

public class LocationConverter {

    public static Location toLocation(android.location.Location location, NavigationHost navigation) {
        return new Location(location);
    }
}
