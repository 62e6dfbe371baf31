// Stand-in for the map SDK's string ids (not served by any registry): the app's string resources.
package t8;

import com.misaza.rideguide.R;

public class Strings {

    public static final int arrived_at_intermediate_point = R.string.arrived_at_intermediate_point;
    public static final int arrived_at_destination = R.string.arrived_at_destination;
    public static final int error_calculating_route = R.string.error_calculating_route;
    public static final int route_calculation_failed = R.string.route_calculation_failed;
    public static final int new_route_calculated = R.string.new_route_calculated;
}
