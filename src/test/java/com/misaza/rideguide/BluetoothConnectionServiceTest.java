/*
 * Exercises BluetoothConnectionService, and the activities that bind to it, against Robolectric's
 * Bluetooth shadows, which play the part of the cluster. Every test starts from setUp, which
 * grants the Bluetooth permissions, turns the shadow adapter on, sets the static UUIDs on
 * ConnectionActivity and creates an initialized service. connectCluster then links that service to
 * a shadow GATT offering one service with one writable characteristic. Results are read back from
 * three places: the shadow GATT's latest written bytes, the broadcasts the application has
 * recorded, and the service's own isConnected. ConnectionActivity's static fields outlive each
 * test, so a test that needs other values sets them itself.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.ConnectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The GATT client against Robolectric's Bluetooth shadows as the cluster.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectionServiceTest {

    /**
     * Every connect uses this one address, so getRemoteDevice returns the same shadow device the
     * service opened its GATT on.
     */
    private static final String ADDRESS = "00:11:22:33:AA:BB";
    private Application app;
    private BluetoothConnectionService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grants the runtime permissions that the service's connect and scan calls need, so the
        // tests see real outcomes and not permission failures.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The set ConnectionActivity picks for the listed models.
        ConnectionActivity.service_UUID = "E837D9A2-9C49-4493-9547-8E6918A59CA8";
        ConnectionActivity.writeUUID = "F535DD6E-7975-4ABD-9719-491E38A81179";
        // setupService runs the service's lifecycle up to onCreate, and initialize is called on
        // top of it; every test here calls initialize before the first connect.
        service = Robolectric.setupService(BluetoothConnectionService.class);
        service.initialize();
    }

    /** Connects the service to the cluster, which offers the model's service with its write characteristic. */
    private BluetoothGatt connectCluster() {
        // A true result only shows that a GATT was opened; the link is not reported as up until
        // notifyConnection runs below.
        assertTrue(service.connect(ADDRESS));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // The shadow records every GATT opened on the device, and each test starts from a fresh
        // device, so index 0 is the one this connect just made.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService cluster = new BluetoothGattService(UUID.fromString(ConnectionActivity.service_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        cluster.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(ConnectionActivity.writeUUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service is registered before notifyConnection, so the discovery that follows the
        // connection finds the write characteristic that write() later needs.
        shadowOf(gatt).addDiscoverableService(cluster);
        shadowOf(gatt).notifyConnection(ADDRESS);
        return gatt;
    }

    /**
     * Collects the action of every broadcast the application has sent so far, in order, so a test
     * can check which GATT events the service announced.
     */
    private List<String> broadcastActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void connectedClusterGetsTheFrameOnItsWriteCharacteristic() {
        BluetoothGatt gatt = connectCluster();

        // Both the connected and the services-discovered actions must have been broadcast by the
        // time notifyConnection returns.
        assertTrue(service.isConnected(ADDRESS));
        assertTrue(broadcastActions().contains("com.facomsa.simplebleapp.ACTION_GATT_CONNECTED"));
        assertTrue(broadcastActions().contains("com.facomsa.simplebleapp.ACTION_GATT_SERVICES_DISCOVERED"));

        // The test does not read the frame's bytes; it only checks that they reach the
        // characteristic unchanged.
        byte[] frame = "\n503\n".getBytes();
        service.write(ADDRESS, frame);
        assertArrayEquals(frame, shadowOf(gatt).getLatestWrittenBytes());

        byte[] next = "\n60\n".getBytes();
        // A second write replaces the first as the latest written value, which shows that writes
        // keep working after the first one.
        service.write(ADDRESS, next);
        assertArrayEquals(next, shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void disconnectEndsTheLinkAndStopsWrites() {
        BluetoothGatt gatt = connectCluster();

        // disconnect takes no address and ends the link to ADDRESS.
        service.disconnect();

        assertFalse(service.isConnected(ADDRESS));
        assertTrue(broadcastActions().contains("com.facomsa.simplebleapp.ACTION_GATT_DISCONNECTED"));
        service.write(ADDRESS, "\n503\n".getBytes());
        // Nothing was written before the disconnect, so null shows that the write after it never
        // reached the GATT.
        assertNull(shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void skippedDeviceAddressIsNotConnected() {
        // The scan screen hands this address to the dashboard when the user skips choosing a
        // device; connect refuses it and leaves nothing connected.
        assertFalse(service.connect("toadd"));
        assertFalse(service.isConnected("toadd"));
    }

    @Test
    public void dashboardLinkFollowsBluetoothAndEndsOnDestroy() {
        // Routes bindService for the service's component to this same instance, so the dashboard
        // drives the service the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothConnectionService.class), service.onBind(null));
        Intent start = new Intent(app, HighEndDashboardActivity.class)
                .putExtra("DEVICE_ADDRESS", ADDRESS).putExtra("selectedBike", "HighEnd");
        ActivityController<HighEndDashboardActivity> dashboard = Robolectric.buildActivity(HighEndDashboardActivity.class, start).setup();
        // Advances 600 ms of main-looper time so the dashboard's delayed connect has run and a
        // GATT exists at index 0 below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0);
        // The link only counts as connected once the shadow GATT reports the connection, so this
        // must come before the isConnected check.
        shadowOf(gatt).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isConnected(ADDRESS));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The adapter is disabled first so it agrees with the STATE_OFF broadcast; on that
        // broadcast the service drops the link.
        bluetoothState(BluetoothAdapter.STATE_OFF);
        assertFalse(service.isConnected(ADDRESS));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        bluetoothState(BluetoothAdapter.STATE_ON);
        // After STATE_ON the service does not reconnect directly: it starts a scan with its own
        // callback, and a result for ADDRESS fed into that callback brings the link back.
        assertTrue(shadowOf(service.scanner).getScanCallbacks().contains(service.scanCallback));
        service.scanCallback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS), null, -50, 0));
        assertTrue(service.isConnected(ADDRESS));

        // Destroying the dashboard ends the link the dashboard started, even after it was rebuilt
        // from a scan.
        dashboard.destroy();
        assertFalse(service.isConnected(ADDRESS));
    }

    /**
     * The theme is applied to the created activity before setup drives its lifecycle, so the
     * activity starts under an AppCompat theme.
     */
    private ActivityController<ConnectionActivity> openLink(Intent start) {
        ActivityController<ConnectionActivity> link = Robolectric.buildActivity(ConnectionActivity.class, start);
        link.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return link.setup();
    }

    @Test
    public void linkWithoutBikeOrBoundServiceWaitsAndLetsGoOfItsReceivers() {
        // Clears the static service so the activity cannot reuse one left over from another test.
        ConnectionActivity.service = null;
        // With binding refused and no model extra, the activity has neither a service nor a model
        // to pick UUIDs from.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, BluetoothConnectionService.class));
        ActivityController<ConnectionActivity> link = openLink(new Intent(app, ConnectionActivity.class).putExtra("DEVICE_ADDRESS", ADDRESS));
        // With no model extra, the activity replaces the service UUID that setUp stored with this
        // default value.
        assertEquals("0000FEFB-0000-1000-8000-00805F9B34FB", ConnectionActivity.service_UUID);
        // Six seconds of looper time let any delayed connect attempts run while nothing can
        // connect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        link.pause().stop().destroy();
        List<Object> left = new ArrayList<>();
        // Collects the receivers still registered after destroy; neither of the activity's two
        // receivers may be among them.
        shadowOf(app).getRegisteredReceivers().forEach(r -> left.add(r.getBroadcastReceiver()));
        assertFalse(left.contains(link.get().locationReceiver));
        assertFalse(left.contains(link.get().bluetoothReceiver));
    }

    @Test
    public void leavingEarlyCancelsThePendingConnects() {
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothConnectionService.class), service.onBind(null));
        // The activity is destroyed right after setup, before its delayed connect attempts are
        // due.
        openLink(new Intent(app, ConnectionActivity.class).putExtra("DEVICE_ADDRESS", ADDRESS)
                .putExtra("selectedBike", "Glamour")).pause().stop().destroy();
        // Running the looper past the delay shows that the destroyed activity's posted connects
        // were removed and not merely held back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // An empty GATT list means connectGatt was never called on the device.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts().isEmpty());
    }

    /**
     * Sends an adapter state change and idles the main looper, so the registered receivers have
     * reacted before the next assertion.
     */
    private void bluetoothState(int state) {
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
