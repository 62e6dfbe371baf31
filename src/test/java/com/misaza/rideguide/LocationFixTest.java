/*
 * Covers two uses of the platform location manager. The first test gives CommuterActivity two
 * last-known fixes, binds a cluster service and checks that the favourites screen opened from the
 * drawer gets the newer GPS fix as its origin string. The second starts LocationService twice and
 * checks that it keeps one update listener and, once destroyed, none, with its last wake lock
 * released.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;
import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.CommuterActivity;
import com.misaza.rideguide.milange.DataClusterSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CopyOnWriteArrayList;

import services.LocationService;

@RunWith(RobolectricTestRunner.class)
public class LocationFixTest {

    @Test
    public void theDashboardTakesItsLastFixFromTheLocationManager() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Notification policy access is granted up front; the activity is expected to check it
        // during startup.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location older = new Location(LocationManager.NETWORK_PROVIDER);
        older.setLatitude(1);
        older.setLongitude(2);
        // The network fix is given the older time (1000 against 2000) and other coordinates, so an
        // origin of 12.5,77.25 can only come from the GPS fix; since that fix is both newer and
        // from GPS, the test does not tell which rule chose it.
        older.setTime(1000);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        fix.setTime(2000);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, older);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Clears the static instance field so a DataClusterSender left by an earlier test is not
        // reused here.
        ReflectionHelpers.setStaticField(DataClusterSender.class, "instance", null);
        // The service comes from DataClusterSenderTest's helper and is bound below, so
        // CommuterActivity's bindService reaches it.
        BluetoothConnectionService service = DataClusterSenderTest.connectedCluster(new CopyOnWriteArrayList<>());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothConnectionService.class), service.onBind(null));
        Intent intent = new Intent(app, CommuterActivity.class)
                .putExtra("DEVICE_NAME", "Cluster").putExtra("DEVICE_ADDRESS", DataClusterSenderTest.ADDR)
                .putExtra("type", "com").putExtra("selectedBike", "Karizma");
        CommuterActivity activity = Robolectric.buildActivity(CommuterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;

        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Calls the activity's own drawer handler directly with the gallery item rather than
        // tapping the drawer.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_gallery));

        Intent favourites = shadowOf(app).getNextStartedActivity();
        assertEquals(MyfavoriteActivity.class.getName(), favourites.getComponent().getClassName());
        // The origin is the fix's latitude and longitude joined by a comma, with no space.
        assertEquals("12.5,77.25", favourites.getStringExtra("origin"));
    }

    @Test
    public void theLocationServiceStartedTwiceLeavesNoListenerNorWakeLockOnceStopped() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class,
                new Intent(app, LocationService.class).putExtra("start_lat", "12.5").putExtra("start_lng", "77.25"));
        // Two start commands, ids 1 and 2, on one created service; a second command must not
        // register a second listener.
        service.create().startCommand(0, 1).startCommand(0, 2);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());
        service.destroy();
        assertEquals(0, shadowOf(locationManager).getLocationUpdateListeners().size());
        // getLatestWakeLock returns the most recent lock taken, so the service must have taken one
        // for this to pass, and that lock must be released on destroy.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
