/*
 * Abstract map activity. onCreate inflates the shared layout, finds the map, the progress bar and
 * the fragment container, and requests the map asynchronously with this activity as the
 * OnMapReadyCallback, so subclasses get the ready map in onMapReady. Subclasses provide getMyApp
 * and show screens through addFragment. The route overlay is created on first request and reused
 * after that.
 */
package route;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galvivio.sdk.maps.MapView;
import com.galvivio.sdk.maps.OnMapReadyCallback;
import com.misaza.rideguide.R;

import sc.RouteOverlay;

/**
 * Base of the map screens: the SDK map view, a fragment stack over it, a progress indicator and the
 * cluster's BLE UUIDs.
 */
public abstract class RouteBaseActivity extends AppCompatActivity implements OnMapReadyCallback {

    protected MapView mapView;
    protected View navigationView;
    private RouteOverlay routeOverlay;
    protected String primaryServiceUuid, notifyCharUuid, writeCharUuid, readCharUuid, commandCharUuid;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_base);
        mapView = findViewById(R.id.map_view);
        progressBar = findViewById(R.id.progress_bar);
        navigationView = findViewById(R.id.fragment_container);
        // getMapAsync returns at once and the map arrives later through onMapReady, so work that
        // needs the map belongs there and not in onCreate.
        mapView.getMapAsync(this);
    }

    /**
     * Subclasses return the NavigationApp whose fields carry the selected place, the directions
     * and the route session between screens.
     */
    public abstract NavigationApp getMyApp();

    /**
     * Shows the fragment over the map; a back-stack entry is named with the fragment's tag.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack) {
        // The simple class name is used both as the fragment tag and as the back-stack name, so
        // two fragments of the same class share one name.
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag);
        // replace removes whatever fragment is in the container. With a back-stack entry, Back
        // reverses the transaction and brings that fragment back.
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commit schedules the transaction; it does not run immediately.
        transaction.commit();
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Creates the overlay on the first call and returns the same one afterwards. It needs mapView,
     * so it must not be called before onCreate.
     */
    public RouteOverlay getRouteOverlay() {
        if (routeOverlay == null) {
            routeOverlay = new RouteOverlay(mapView);
        }
        return routeOverlay;
    }

    /**
     * Does nothing when no overlay exists yet, so clearing never creates one.
     */
    public void clearMapRoutes() {
        if (routeOverlay != null) {
            routeOverlay.clearRoutes();
        }
    }
}
