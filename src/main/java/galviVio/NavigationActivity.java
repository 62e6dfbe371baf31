/*
 * Runs turn-by-turn guidance for the route that NavigationManager already holds. onCreate takes
 * the route's last point as the destination and hands it to a RouteManager set to navigating. Once
 * the map is ready, the camera moves to the session start and the map's location engine feeds
 * every fix to RouteManager. RouteManager calls back with the instruction and the distance to the
 * next manoeuvre, which fill the two text views, and with onNavigationStopped, which closes the
 * screen. Location updates stop in onDestroy.
 */
package galviVio;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvivio.sdk.geojson.LineString;
import com.galvivio.sdk.geojson.Point;
import com.galvivio.sdk.maps.GalviVioMap;
import com.galvivio.sdk.maps.MapView;
import com.galvivio.sdk.maps.OnMapReadyCallback;
import com.galvivio.sdk.maps.camera.CameraUpdateFactory;
import com.galvivio.sdk.maps.geometry.LatLng;
import com.galvivio.sdk.navigation.NavigationManager;
import com.galvivio.sdk.navigation.NavigationHost;
import com.galvivio.sdk.navigation.NavigationUtils;
import com.galvivio.sdk.navigation.model.NavigationData;
import com.misaza.rideguide.R;

import java.util.List;

import app.navigation.route.RouteManager;
import c9.NavigationListener;
import d8.LocationEngine;
import d8.LocationEngineCallback;
import d8.LocationEngineRequest;
import d8.LocationEngineResult;
import route.NavigationApp;
import routing.RouteData;

/**
 * Turn-by-turn on the SDK map: runs the navigation that the route preview started (NavigationManager) through RouteManager on
 * the rider's fixes, shows the next instruction and its distance, and finishes on arrival.
 */
public class NavigationActivity extends AppCompatActivity implements OnMapReadyCallback,
        LocationEngineCallback<LocationEngineResult>, NavigationListener {

    private RouteManager routeManager;
    private LocationEngine locationEngine;
    private TextView instructionView, distanceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_navigation);
        instructionView = findViewById(R.id.text_view_instruction);
        distanceView = findViewById(R.id.text_view_distance);
        // The route's end is the destination RouteManager reroutes to.
        List<Point> line = LineString.fromPolyline(NavigationManager.getInstance().getRoute().geometry(), 6).coordinates();
        // An empty decoded line would make this read index -1 and throw.
        Point end = line.get(line.size() - 1);
        routeManager = new RouteManager(new NavigationHost(this));
        routeManager.addListener(this);
        // The destination goes over as "longitude,latitude"; for example, longitude 12.5 and
        // latitude 41.9 give "12.5,41.9".
        routeManager.resetRoute(end.longitude() + "," + end.latitude(), null, false);
        routeManager.setNavigating(true);
        ((MapView) findViewById(R.id.map_view)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GalviVioMap map) {
        RouteData start = ((NavigationApp) getApplication()).getRouteSession();
        // Centres the camera at zoom 16 on the start stored in the application's route session,
        // not on the current fix.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(start.getLatitude(), start.getLongitude()), 16));
        locationEngine = map.getLocationComponent().getLocationEngine();
        // Results are delivered on the main looper, so onSuccess runs on the UI thread.
        locationEngine.requestLocationUpdates(new LocationEngineRequest.Builder(1000).setPriority(0).setFastestInterval(100L).build(), this, getMainLooper());
    }

    @Override
    public void onSuccess(LocationEngineResult result) {
        // Only the last location of each result is passed on.
        routeManager.onLocationUpdate(new t8.Location(result.getLastLocation()));
    }

    @Override
    public void onNavigationUpdate(NavigationData data) {
        instructionView.setText(data.getDescription());
        distanceView.setText(NavigationUtils.formatDistance(data.getDistanceToManeuver(), this));
    }

    @Override
    public void onNavigationStopped() {
        // Any stop that RouteManager reports closes the screen, not only arrival.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when the map never became ready, in which case no updates were requested.
        if (locationEngine != null) {
            locationEngine.removeLocationUpdates(this);
        }
    }

    /**
     * Location failures and the remaining route events are ignored; the screen shows only the
     * instruction and the distance.
     */
    @Override public void onFailure(Exception exception) { }
    @Override public void onMapError(int type, String message) { }
    @Override public void onWaypointReached(String instruction) { }
    @Override public void onRouteCalculationStarted() { }
    @Override public void onNavigationStarted() { }
    @Override public void onNewRoute(String geometry) { }
    @Override public void onRouteUpdated(String geometry) { }
}
