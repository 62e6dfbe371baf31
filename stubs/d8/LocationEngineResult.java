// Stand-in for the map SDK's location engine result (not served by any registry): the fix.
package d8;

import android.location.Location;

public class LocationEngineResult {

    private final Location location;

    LocationEngineResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
