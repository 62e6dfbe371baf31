// Stand-in for the map SDK's navigation error constants (not served by any registry).
package l9;

public class b_2 {

    public static final NavigationError b = new NavigationError(1, "Current location not available");
}
