// Stand-in for the map SDK's navigation error constants (not served by any registry).
package l9;

public class NavigationErrors {

    public static final NavigationError CURRENT_LOCATION_NOT_AVAILABLE = new NavigationError(1, "Current location not available");
}
