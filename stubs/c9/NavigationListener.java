// Stand-in for the map SDK's navigation listener type (not served by any registry).
package c9;

import com.galvivio.sdk.navigation.model.a_2;

public interface NavigationListener {

    void onWaypointReached(String instruction);

    void onNavigationUpdate(a_2 data);

    void onRouteCalculationStarted();

    void onNavigationStarted();

    void onNewRoute(String geometry);

    void onRouteUpdated(String geometry);

    void onNavigationStopped();
}
