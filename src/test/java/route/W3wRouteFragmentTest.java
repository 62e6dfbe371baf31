package route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.misaza.rideguide.R;
import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.autosuggest.model.ELocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import galviVio.HomeActivity;
import standin.maps.LicenceServer;
import standin.maps.MapsServer;

@RunWith(RobolectricTestRunner.class)
public class W3wRouteFragmentTest {

    private final LicenceServer licence = new LicenceServer(8768);
    private final MapsServer maps = new MapsServer(8769);

    @Before
    public void setUp() throws Exception {
        licence.start();
        maps.start();
        GalviVioAccountManager.getInstance().setRestAPIKey("app-rest-key");
    }

    @After
    public void tearDown() {
        GalviVioAccountManager.getInstance().setRestAPIKey(null);
        licence.stop();
        maps.stop();
    }

    @Test
    public void routeForTheSelectedPlaceEndsAtTheRefusedLicence() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothConnectionService service = Robolectric.buildService(BluetoothConnectionService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothConnectionService.class), service.onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("selectedBike", "Milange").putExtra("DEVICE_ADDRESS", "00:11:22:33:44:55");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.6139);
        fix.setLongitude(77.2090);
        fix.setTime(System.currentTimeMillis());
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        ELocation place = new ELocation();
        place.placeName = "India Gate";
        place.placeAddress = "Rajpath, New Delhi";
        place.latitude = "28.6129";
        place.longitude = "77.2295";
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("SearchFragment");
        search.onPlaceSelected(place);
        activity.getSupportFragmentManager().executePendingTransactions();

        W3wRouteFragment route = (W3wRouteFragment) activity.getSupportFragmentManager().findFragmentByTag("W3wRouteFragment");
        assertEquals("India Gate", ((TextView) route.requireView().findViewById(R.id.edit_text_search)).getText().toString());
        assertEquals("Current location", ((TextView) route.requireView().findViewById(R.id.text_view_from)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());

        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(licence.getRequests().get(0).startsWith("/whoami"));
        assertTrue(maps.getRequests().isEmpty());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SearchFragment);
    }
}
