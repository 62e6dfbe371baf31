// Stand-in for the map SDK's location type (not served by any registry): android.location.Location.
package t8;

public class Location extends android.location.Location {

    public Location(String provider) {
        super(provider);
    }

    public Location(android.location.Location location) {
        super(location);
    }
}
