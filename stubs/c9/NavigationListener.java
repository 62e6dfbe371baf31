// Stand-in for the map SDK's navigation listener type (not served by any registry).
package c9;

import com.galvivio.sdk.navigation.model.NavigationData;

public interface NavigationListener {

    void onWaypointReached(String instruction);

    void onNavigationUpdate(NavigationData data);

    void onRouteCalculationStarted();

    void onNavigationStarted();

    void onNewRoute(String geometry);

    void onRouteUpdated(String geometry);

    void onNavigationStopped();
}
