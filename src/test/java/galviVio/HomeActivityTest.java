package galviVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.misaza.rideguide.R;
import com.misaza.rideguide.milange.BluetoothConnectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import route.NavigationApp;
import route.SearchFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void opensOnTheMapAndTheFirstFixMovesTheCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothConnectionService service = Robolectric.buildService(BluetoothConnectionService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothConnectionService.class), service.onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("selectedBike", "Milange").putExtra("DEVICE_ADDRESS", "00:11:22:33:44:55");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SearchFragment") instanceof SearchFragment);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.6139);
        fix.setLongitude(77.2090);
        fix.setTime(System.currentTimeMillis());
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        assertEquals(28.6139, activity.getMap().getCameraTarget().getLatitude(), 1e-9);
        assertEquals(16, activity.getMap().getCameraZoom(), 0);
        assertEquals(77.2090, ((NavigationApp) activity.getApplication()).getLastLocation().getLongitude(), 1e-9);
        assertEquals("28.61390, 77.20900", ((TextView) activity.findViewById(R.id.text_view_current_location)).getText().toString());
    }
}
