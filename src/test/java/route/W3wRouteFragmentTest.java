/*
 * Drives the route preview end to end under Robolectric. A HomeActivity starts with a bound
 * Bluetooth service and a GPS fix, and a selected place opens the route fragment with directions
 * already placed in its view model. The test then types into the search box, starts navigation,
 * walks simulated fixes along the route and picks a three-word suggestion. Two local servers on
 * fixed ports record the requests sent to the licence and maps services. The expected end is an
 * error toast, with no request ever reaching the maps server.
 */
package route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.misaza.rideguide.R;
import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.weldazo.services.api.autosuggest.model.ELocation;
import com.weldazo.services.api.directions.models.DirectionsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import galviVio.HomeActivity;
import galviVio.NavigationActivity;
import room_helper.DatabaseTest;
import standin.maps.LicenceServer;
import standin.maps.MapsServer;

@RunWith(RobolectricTestRunner.class)
public class W3wRouteFragmentTest {

    // 500 m north from 28.600,77.200, then 500 m east, as a licensed directions call would answer
    private static final String DIRECTIONS = "{\"routes\":[{\"distance\":1045,\"duration\":120,"
            + "\"geometry\":\"_krpu@_g|frCo}@?o}@?o}@?o}@?o}@??o}@?o}@?o}@?o}@?o}@\",\"legs\":[{\"steps\":["
            + "{\"distance\":556,\"duration\":60,\"name\":\"North Road\",\"maneuver\":{\"location\":[77.2,28.6],\"type\":\"depart\"}},"
            + "{\"distance\":489,\"duration\":60,\"name\":\"East Road\",\"maneuver\":{\"location\":[77.2,28.605],\"type\":\"turn\",\"modifier\":\"right\"}},"
            + "{\"distance\":0,\"duration\":0,\"name\":\"East Road\",\"maneuver\":{\"location\":[77.205,28.605],\"type\":\"arrive\"}}]}]}]}";

    /**
     * These are instance fields, so JUnit builds new servers, with new request logs, for every
     * test. The fixed ports mean two such tests cannot run at the same time.
     */
    private final LicenceServer licence = new LicenceServer(8768);
    private final MapsServer maps = new MapsServer(8769);

    @Before
    public void setUp() throws Exception {
        licence.start();
        maps.start();
    }

    @After
    public void tearDown() {
        // Runs in @After so the ports are freed even when an assertion fails.
        licence.stop();
        maps.stop();
    }

    private static void move(android.app.Activity activity, double lat, double lng, float bearing) {
        // Advancing the paused looper by one second lets the next location request come due before
        // the fix is delivered.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // fixes are asked for once a second
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setBearing(bearing);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to listeners registered for the GPS provider. The idle
        // that follows runs whatever they posted.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    private static void type(TextView input, String text) {
        input.setText(text);
        // Advances looper time by 300 ms so that work delayed after the text change gets to run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void previewSearchesNavigatesAndRoutesToAThreeWordAddressUntilTheLicenceRefuses() throws Exception {
        // Granted before the activity is built so it can request fixes as soon as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothConnectionService service = Robolectric.buildService(BluetoothConnectionService.class).create().get();
        // Any bindService for this component gets the real service's binder, so the activity talks
        // to a live instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothConnectionService.class), service.onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("selectedBike", "Milange").putExtra("DEVICE_ADDRESS", "00:11:22:33:44:55");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Lets startup work posted with a short delay run before the first fix arrives.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        move(activity, 28.600, 77.200, 0);

        // The preview holds the route of a licensed directions call, so it asks for none when it opens.
        RoutePreviewViewModel[] preview = new RoutePreviewViewModel[1];
        // Registered before the fragment exists, so the directions are set in its view model as
        // soon as it is created, before any of its views read them. With false, only fragments of
        // this manager are reported, not nested ones.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle state) {
                if (f instanceof W3wRouteFragment) {
                    preview[0] = new ViewModelProvider(f).get(RoutePreviewViewModel.class);
                    preview[0].setDirections(new Gson().fromJson(DIRECTIONS, DirectionsResponse.class));
                }
            }
        }, false);
        // The coordinates are the end of the injected route, and selecting this place through
        // SearchFragment is what opens the route fragment.
        ELocation place = new ELocation();
        place.placeName = "East Road end";
        place.latitude = "28.605";
        place.longitude = "77.205";
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("SearchFragment");
        search.onPlaceSelected(place);
        // Runs the fragment transaction now so the route fragment and its view can be found by
        // tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        View route = activity.getSupportFragmentManager().findFragmentByTag("W3wRouteFragment").requireView();
        TextView input = route.findViewById(R.id.edit_text_search);
        assertEquals("East Road end", input.getText().toString());
        assertEquals("Current location", ((TextView) route.findViewById(R.id.text_view_from)).getText().toString());
        assertEquals("1.0 km", ((TextView) route.findViewById(R.id.text_view_distance_header)).getText().toString());

        // Other text goes to the SDK's autosuggest, which the licence check refuses: the error toast.
        type(input, "India Gate");
        DatabaseTest.waitFor(() -> "SDK not initialised".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("SDK not initialised", ShadowToast.getTextOfLatestToast());

        // Navigate hands the route to the SDK's navigation and opens the map's navigation screen.
        route.findViewById(R.id.linear_layout_navigation).performClick();
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then removes
        // it.
        DatabaseTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records started activities but never launches them, so the test builds
        // NavigationActivity from the recorded intent.
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        move(navigation, 28.600, 77.200, 0);
        // Route calculation runs on a thread with this name. Joining it, for at most five seconds,
        // makes the route ready before the next fix.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Calculating route")) {
                thread.join(5000);
            }
        }
        ShadowLooper.idleMainLooper();
        // This fix is 0.0025 degrees of latitude south of the turn at 28.605, about 277 m, which
        // is the distance the screen shows.
        move(navigation, 28.6025, 77.200, 0);
        assertEquals("turn right onto East Road", ((TextView) navigation.findViewById(R.id.text_view_instruction)).getText().toString());
        assertEquals("277 m", ((TextView) navigation.findViewById(R.id.text_view_distance)).getText().toString());
        // Heading east 0.0001 degrees of longitude short of the end, about 10 m at this latitude,
        // counts as arrival and finishes the activity.
        move(navigation, 28.605, 77.2049, 90);
        assertTrue(navigation.isFinishing());

        // A three-word address from the what3words list, nearest first; picking it adds the waypoint and routes there.
        type(input, "lamp.river.sto");
        RecyclerView list = route.findViewById(R.id.recycler_view_auto_suggest);
        // Waits for two suggestions. The extra 100 ms lets the list lay out so that position 0 has
        // a view holder.
        DatabaseTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("lamp.river.stone", ((TextView) first.findViewById(R.id.text_view_suggestion_title)).getText().toString());
        first.performClick();
        // The picked suggestion becomes the route's second waypoint, index 1 after the starting
        // point.
        assertEquals("lamp.river.stone", preview[0].getWaypoints().get(1).placeName);

        // Routing fails before reaching maps. The licence server's first request is a whoami call,
        // and the maps server receives nothing.
        DatabaseTest.waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The static destination still holds the picked address's latitude even though routing
        // failed.
        assertEquals("28.6129", W3wRouteFragment.destination.latitude);
        assertTrue(licence.getRequests().get(0).startsWith("/whoami"));
        assertTrue(maps.getRequests().isEmpty());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // After the failure the progress bar is hidden and the fragment container is back on
        // SearchFragment.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SearchFragment);
    }
}
