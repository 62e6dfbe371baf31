/*
 * Robolectric tests for the home screen, using a real BluetoothConnectionService bound through the
 * shadow application. The first test follows a GPS fix to the map, the app's stored location and
 * the location text. It then long-presses the map, which triggers a reverse-geocode request that
 * the local licence server refuses. Finally it links the cluster over a shadow GATT and checks the
 * bytes written for low battery, missed calls and a reconnect. The second test checks that
 * receivers and the service connection are released when the service never binds.
 */
package galviVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.galvivio.sdk.maps.geometry.LatLng;
import com.misaza.rideguide.R;
import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.ConnectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import room_helper.DatabaseTest;
import route.NavigationApp;
import route.SearchFragment;
import standin.maps.LicenceServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The simulated device's address: passed to the activity and used again to find the GATT it
     * opens.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";

    @Test
    public void followsTheFixShowsTheRefusedGeocodeAndFeedsTheCluster() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_PHONE_STATE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // These static UUID fields outlive a test, so they are reset here.
        ConnectionActivity.service_UUID = ConnectionActivity.writeUUID = null; // no dashboard picked a UUID set
        BluetoothConnectionService service = Robolectric.buildService(BluetoothConnectionService.class).create().get();
        // Binding the service hands back the service's own binder, so the activity talks to the
        // real service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothConnectionService.class), service.onBind(null));
        Intent intent = new Intent(app, HomeActivity.class).putExtra("selectedBike", "Milange").putExtra("DEVICE_ADDRESS", ADDRESS);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // 200 ms of looper time lets the startup posts run and the SearchFragment get added.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SearchFragment") instanceof SearchFragment);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.6139);
        fix.setLongitude(77.2090);
        fix.setTime(System.currentTimeMillis());
        // The fix reaches the activity through the shadow LocationManager's listeners.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        assertEquals(28.6139, activity.getMap().getCameraTarget().getLatitude(), 1e-9);
        assertEquals(16, activity.getMap().getCameraZoom(), 0);
        assertEquals(77.2090, ((NavigationApp) activity.getApplication()).getLastLocation().getLongitude(), 1e-9);
        // The text shows both coordinates with five decimal places.
        assertEquals("28.61390, 77.20900", ((TextView) activity.findViewById(R.id.text_view_current_location)).getText().toString());

        // A long press reverse-geocodes with the app's (placeholder) keys; the SDK's licence check refuses it.
        LicenceServer licence = new LicenceServer(8768);
        licence.start();
        try {
            activity.getMap().getLongClickListener().onMapLongClick(new LatLng(28.6129, 77.2295));
            // The reply arrives on another thread, so the test polls until the toast text appears.
            DatabaseTest.waitFor(() -> "SDK not initialised".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("SDK not initialised", ShadowToast.getTextOfLatestToast());
            // The progress bar is hidden again after the error.
            assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
            assertTrue(licence.getRequests().get(0).startsWith("/whoami"));
        } finally {
            licence.stop();
        }

        // The cluster links 2 s after start; a low battery and a missed call reach it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The first GATT opened to the device's address is the cluster link.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0);
        BluetoothGattService cluster = new BluetoothGattService(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        cluster.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("F535DD6E-7975-4ABD-9719-491E38A81179"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The offered service has one writable characteristic for discovery to find.
        shadowOf(gatt).addDiscoverableService(cluster);
        // Reporting the connection triggers the callbacks that lead to service discovery.
        shadowOf(gatt).notifyConnection(ADDRESS);
        ShadowLooper.idleMainLooper();

        // Level 15 out of a scale of 100 is a low battery; the frame written for it is the
        // expected bytes below.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowLooper.idleMainLooper();
        assertArrayEquals("\n30  \n".getBytes(), shadowOf(gatt).getLatestWrittenBytes());

        // Ringing followed by idle with no answer is a missed call.
        for (String state : new String[]{TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE}) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234"));
            ShadowLooper.idleMainLooper();
        }
        // The missed-call frame is written after a one-second delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertArrayEquals("\n501\n".getBytes(), shadowOf(gatt).getLatestWrittenBytes());
        Thread.sleep(1100); // the caller is not resent once the call has ended
        assertArrayEquals("\n501\n".getBytes(), shadowOf(gatt).getLatestWrittenBytes());

        // An answered call, a second idle broadcast, then a missed call: two missed calls, resent on reconnecting.
        for (String state : new String[]{TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK,
                TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE,
                TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE}) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertArrayEquals("\n502\n".getBytes(), shadowOf(gatt).getLatestWrittenBytes());
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Low battery is followed by the connection broadcast that stands for the cluster
        // reconnecting.
        app.sendBroadcast(new Intent("com.facomsa.simplebleapp.ACTION_GATT_CONNECTED"));
        ShadowLooper.idleMainLooper();
        // The battery frame is written first on reconnect.
        assertArrayEquals("\n30  \n".getBytes(), shadowOf(gatt).getLatestWrittenBytes());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The missed-call total is sent again within 3 s of the reconnect.
        assertArrayEquals("\n502\n".getBytes(), shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void closesCleanlyWhenTheServiceNeverBinds() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Binding to the service fails for this test.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, BluetoothConnectionService.class));
        // Clears the static service reference so none is carried over from another test.
        HomeActivity.bluetoothService = null;
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("DEVICE_ADDRESS", ADDRESS)).setup();
        // Two seconds lets the delayed connect run and find no service.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the delayed connect finds no service
        home.destroy();
        // After destroy, neither the location-provider receiver nor the Bluetooth-state receiver
        // is registered.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION)));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)));
        // Even without a bound service, destroy still unbinds its one connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
