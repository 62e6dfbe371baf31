/*
 * Tests how DataClusterSender builds and times the text frames it writes to a Bluetooth cluster.
 * connectedCluster brings up a real BluetoothConnectionService against a Robolectric shadow GATT,
 * and every frame written to the write characteristic is copied into the shared frames list. The
 * frames list also counts down the written latch, which lets the periodic test wait for writes
 * made off the test thread. Each test starts from a fresh sender singleton and a freshly connected
 * service, so no level or repeating task carries over between tests.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.ConnectionActivity;
import com.misaza.rideguide.milange.DataClusterSender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DataClusterSenderTest {

    static final String ADDR = "00:11:22:33:AA:BB";

    /**
     * Set to three because the periodic test waits for exactly three written frames before it
     * calls shutdown.
     */
    final CountDownLatch written = new CountDownLatch(3);
    /**
     * A copy-on-write list because the periodic sender may add frames from another thread while
     * the test thread reads them; each successful add also releases one count of the written
     * latch.
     */
    final List<String> frames = new CopyOnWriteArrayList<String>() {
        @Override
        public boolean add(String frame) {
            boolean added = super.add(frame);
            written.countDown();
            return added;
        }
    };
    BluetoothConnectionService service;
    DataClusterSender sender;

    /** A bound BluetoothConnectionService linked to a shadow cluster; every frame written to its write characteristic lands in frames. */
    static BluetoothConnectionService connectedCluster(List<String> frames) {
        // The service looks up its GATT service and write characteristic through these static
        // fields, so they must be set, and must match the shadow service built below, before
        // connect runs.
        ConnectionActivity.service_UUID = "E837D9A2-9C49-4493-9547-8E6918A59CA8";
        ConnectionActivity.writeUUID = "F535DD6E-7975-4ABD-9719-491E38A81179";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // The permissions are granted first so the service's Bluetooth calls are not refused
        // during initialize and connect.
        BluetoothConnectionService service = Robolectric.setupService(BluetoothConnectionService.class);
        service.initialize();
        service.connect(ADDR);
        // The service keeps its BluetoothGatt private, so the field is read by reflection to reach
        // the shadow that connect created.
        BluetoothGatt gatt = ReflectionHelpers.getField(service, "bluetoothGatt");
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService gattService = new BluetoothGattService(
                UUID.fromString(ConnectionActivity.service_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(ConnectionActivity.writeUUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowGatt.addDiscoverableService(gattService);
        // The service's own callback is kept so the wrapper below can forward to it after
        // recording each write.
        BluetoothGattCallback link = shadowGatt.getGattCallback();
        // The wrapper records the bytes of every characteristic write and then forwards the
        // callback, so the service still sees each completed write.
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                link.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                frames.add(new String(c.getValue()));
                link.onCharacteristicWrite(g, c, status);
            }
        });
        // The connection and discovery events are fed to the service's own callback directly,
        // leaving it connected with the write characteristic found before any frame is sent.
        link.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        link.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        return service;
    }

    @Before
    public void setUp() {
        // Clearing the singleton field makes getInstance build a new sender, so lastLevel and any
        // scheduled repeat from an earlier test are gone.
        ReflectionHelpers.setStaticField(DataClusterSender.class, "instance", null);
        sender = DataClusterSender.getInstance();
        service = connectedCluster(frames);
    }

    /**
     * sendNetworkData is private, so it is looked up by its exact parameter list and invoked by
     * reflection; a change to that signature makes getDeclaredMethod throw.
     */
    private void sendNetworkData(BluetoothConnectionService s, int level, String message, String name, String mode) throws Exception {
        Method m = DataClusterSender.class.getDeclaredMethod("sendNetworkData", String.class,
                BluetoothConnectionService.class, int.class, String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(sender, ADDR, s, level, message, name, mode);
    }

    @Test
    public void statusFrameBucketsTheLevelAndIsGatedForLowLevels() throws Exception {
        // With no service nothing can be written, so the list stays empty.
        sendNetworkData(null, 45, "3", "Asha", "com");
        assertTrue(frames.isEmpty());

        // Open gate: the frame goes out once ungated and once more from the level switch.
        sendNetworkData(service, 45, "3", "Asha Rider", "COM");
        // Frame layout: newline, "3", a level digit (2 for level 45), the message, the name,
        // newline; the mode matched in upper case here.
        assertEquals(Arrays.asList("\n323Asha Rider\n", "\n323Asha Rider\n"), frames);
        assertEquals(45, (int) sender.lastLevel);

        frames.clear();
        // Level 20 sends nothing, and at level 10 with an empty name and mode nothing is sent
        // either.
        sendNetworkData(service, 20, "3", "Asha Rider", "com");
        assertTrue(frames.isEmpty());
        sendNetworkData(service, 85, "2", "Alexandra Konstantinopoulos", "com");
        sendNetworkData(service, 10, "2", "", "");
        // Level 85 gives the level digit 4 and exactly one frame, and the name is cut to its first
        // 19 characters.
        assertEquals(Arrays.asList("\n342Alexandra Konstanti\n"), frames);
    }

    @Test
    public void countFramesAreTypedAndPadded() {
        // Missed-call frames are posted to the main looper, so nothing is written until it is
        // idled for a second.
        sender.sendMissedCalls(ADDR, service, 3);
        assertTrue(frames.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        sender.sendMissedCalls(ADDR, service, 12);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        sender.sendBatteryStatus(ADDR, service, 15, "Asha", "");
        // A missed-call frame is "5" plus the count padded to two digits, so 3 becomes "03" and 12
        // stays "12"; the battery frame is written with no looper idle and pads the name with "~".
        assertEquals(Arrays.asList("\n503\n", "\n512\n", "\n30Asha~~~~~~~~~~~~~~~~~~~\n"), frames);
    }

    @Test
    public void callerNameRepeatsUntilShutdownEvenAfterASecondRing() throws Exception {
        // Shutdown runs first so the test starts with no repeating task.
        sender.shutdown();
        // Starting twice mimics a second ring; the test then checks that one shutdown still stops
        // every repeat.
        sender.startPeriodicSend(ADDR, service, "Alexandra Konstantinopoulos");
        sender.startPeriodicSend(ADDR, service, "Alexandra Konstantinopoulos");
        // Waits up to five seconds for three caller frames, which proves the send repeats.
        assertTrue(written.await(5, TimeUnit.SECONDS));
        sender.shutdown();
        int sent = frames.size();
        // The caller-name frame is "2" plus the name cut to its first 17 characters.
        assertEquals("\n2Alexandra Konstan\n", frames.get(0));
        // A latch that is never released is used only as a 1.5 second sleep, and then the frame
        // count must not have grown after shutdown.
        assertFalse(new CountDownLatch(1).await(1500, TimeUnit.MILLISECONDS));
        assertEquals(sent, frames.size());
    }
}
