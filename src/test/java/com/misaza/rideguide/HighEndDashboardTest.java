/*
 * Checks the high-end dashboard screen against a simulated Bluetooth stack, telephony and location
 * provider. setUp grants the permissions, turns on the adapter and the network provider, and binds
 * the real BluetoothConnectionService so the activity's bindService call reaches it. The first
 * test walks from the Bluetooth connection through GATT service discovery to missed-call counting
 * driven by phone-state broadcasts. The second covers the speed readout, the signal label, the
 * hand-off to NavigationActivity, and the removal of the signal listener when the activity is
 * destroyed.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.UUID;

/**
 * The high-end dashboard connects to the scanned cluster, shows speed and signal, and writes the missed-call
 * count to the cluster.
 */
@RunWith(RobolectricTestRunner.class)
public class HighEndDashboardTest {

    /**
     * Used as both the device address in the start intent and the remote device whose GATT clients
     * the first test inspects, so the two must stay equal.
     */
    private static final String ADDRESS = "00:11:22:33:77:01";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without these grants the activity's Bluetooth, phone-state and location calls would fail
        // their permission checks under test.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Creates the service through its lifecycle and hands its binder to the shadow, so any
        // bindService for this component connects to this one instance.
        BluetoothConnectionService service = Robolectric.setupService(BluetoothConnectionService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothConnectionService.class), service.onBind(null));
    }

    /**
     * Each call delivers one PHONE_STATE_CHANGED broadcast and then drains the main looper, so
     * registered receivers have run before the caller asserts.
     */
    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dashboardConnectsAndSendsMissedCallsToTheCluster() {
        Intent start = new Intent(app, HighEndDashboardActivity.class)
                .putExtra("DEVICE_NAME", "My HighEnd").putExtra("DEVICE_ADDRESS", ADDRESS).putExtra("selectedBike", "HighEnd");
        HighEndDashboardActivity activity = Robolectric.buildActivity(HighEndDashboardActivity.class, start).setup().get();
        // Lets 600 ms of delayed startup work run; by then the device must already have a GATT
        // client, because get(0) below throws on an empty list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // The cluster of a model outside the listed set offers the FEFB service.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService cluster = new BluetoothGattService(UUID.fromString("0000FEFB-0000-1000-8000-00805F9B34FB"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        cluster.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00000003-0000-1000-8000-008025000000"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service has to be discoverable before the connection is reported, so discovery that
        // follows the connection finds it and its writable characteristic.
        shadowOf(gatt).addDiscoverableService(cluster);
        shadowOf(gatt).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();

        // The selectedBike extra from the start intent is expected to be stored in the default
        // shared preferences.
        assertEquals("HighEnd", PreferenceManager.getDefaultSharedPreferences(app).getString("selectedBike", null));
        assertNotNull("the one-time popup", ShadowDialog.getLatestDialog());

        // A ring followed straight by idle, with no off-hook between, counts as one missed call.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "5551234");

        assertEquals("01", ((TextView) activity.findViewById(R.id.tvMissCall)).getText().toString());
        // The frame written to the cluster must match these bytes exactly, newline at each end,
        // and carries the same "01" the screen shows.
        assertArrayEquals("\n501\n".getBytes(), shadowOf(gatt).getLatestWrittenBytes());

        // An answered call is not a missed one, nor is an idle repeated after it.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "5551234");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "5551234");
        // A second idle with no number repeats the end of the answered call and must not add to
        // the count either.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals("01", ((TextView) activity.findViewById(R.id.tvMissCall)).getText().toString());
    }

    @Test
    public void speedSignalAndNavigationButton() {
        Intent start = new Intent(app, HighEndDashboardActivity.class)
                .putExtra("DEVICE_NAME", "My HighEnd").putExtra("DEVICE_ADDRESS", ADDRESS).putExtra("selectedBike", "HighEnd");
        // The controller is kept so the test can take the activity through pause, stop and destroy
        // at the end.
        ActivityController<HighEndDashboardActivity> controller = Robolectric.buildActivity(HighEndDashboardActivity.class, start).setup();
        HighEndDashboardActivity activity = controller.get();

        // Advances the main looper 51 s so timed speed updates run; the pointer must then read
        // 240, within 0.01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals(240f, ((PointerSpeedometer) activity.findViewById(R.id.awesomeSpeedometer)).getSpeed(), 0.01f);

        // Only the LTE part holds values (RSSI -60, RSRP -80, RSRQ -7, RSSNR 200, CQI 15, timing
        // advance 1); the other technologies use their empty defaults.
        SignalStrength strong = new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
                new CellSignalStrengthLte(-60, -80, -7, 200, 15, 1), new CellSignalStrengthNr());
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSignalStrength(strong);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("STRONG", ((TextView) activity.findViewById(R.id.tvNetwork)).getText().toString());

        // The button must start NavigationActivity and pass on the device address, device name and
        // selected bike unchanged.
        activity.findViewById(R.id.goToNavigation).performClick();
        Intent navigation = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals(ADDRESS, navigation.getStringExtra("DEVICE_ADDRESS"));
        assertEquals("My HighEnd", navigation.getStringExtra("DEVICE_NAME"));
        assertEquals("HighEnd", navigation.getStringExtra("selectedBike"));

        // Once destroyed, the dashboard hears no more signal changes.
        controller.pause().stop().destroy();
        // An empty SignalStrength would show a different label if a listener were still
        // registered; the label staying "STRONG" shows it was removed on destroy.
        shadowOf(telephony).setSignalStrength(new SignalStrength());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("STRONG", ((TextView) activity.findViewById(R.id.tvNetwork)).getText().toString());
    }
}
