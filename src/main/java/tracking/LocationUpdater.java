/*
 * One callback per fix. Containerable extends this interface, so every Containerable screen must
 * implement updateLocation.
 */
package tracking;

import android.location.Location;

/**
 * Receives each location fix the screen gets; the fix may be null when none is known yet.
 */
public interface LocationUpdater {
    void updateLocation(Location location);
}
