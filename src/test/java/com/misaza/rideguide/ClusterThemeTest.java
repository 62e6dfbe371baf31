/*
 * Checks that ChangeClusterThemeActivity turns its checkbox choices into a single frame written to
 * a connected cluster. Before each test a service is connected to a shadow GATT offering the
 * service and the write characteristic named by ConnectionActivity's static UUIDs. That service is
 * then published through the static ConnectionActivity.service field, which the screen writes
 * through, and After clears the field again so later test classes don't see it. Each expected
 * frame is compared byte for byte with the GATT's latest write.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.widget.CheckBox;

import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.ConnectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ClusterThemeTest {

    /**
     * The same address is used for the connect, for the shadow lookup and for the screen's extra,
     * so all three refer to one device.
     */
    private static final String ADDRESS = "00:11:22:33:AA:BB";
    private BluetoothGatt gatt;

    @Before
    public void connectTheCluster() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ConnectionActivity.service_UUID = "E837D9A2-9C49-4493-9547-8E6918A59CA8";
        ConnectionActivity.writeUUID = "F535DD6E-7975-4ABD-9719-491E38A81179";
        BluetoothConnectionService service = Robolectric.setupService(BluetoothConnectionService.class);
        service.initialize();
        // The return value is ignored; the link only comes up when notifyConnection below reports
        // it.
        service.connect(ADDRESS);
        gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0);
        BluetoothGattService cluster = new BluetoothGattService(UUID.fromString(ConnectionActivity.service_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        cluster.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(ConnectionActivity.writeUUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service must be discoverable before the connection is reported, so discovery finds
        // the write characteristic.
        shadowOf(gatt).addDiscoverableService(cluster);
        shadowOf(gatt).notifyConnection(ADDRESS);
        // The service is published only after the link is fully up, so the screen never sees a
        // half-connected service.
        ConnectionActivity.service = service;
    }

    @After
    public void dropTheService() {
        ConnectionActivity.service = null;
    }

    /**
     * Each test gets a freshly built screen, pointed at the cluster's address.
     */
    private ChangeClusterThemeActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeClusterThemeActivity.class)
                .putExtra("DEVICE_ADDRESS", ADDRESS);
        return Robolectric.buildActivity(ChangeClusterThemeActivity.class, intent).setup().get();
    }

    @Test
    public void submitWritesTheChosenThemeToTheCluster() {
        ChangeClusterThemeActivity theme = start();
        // One choice is made in each of the four groups: digit colour, rpm colour, background and
        // alignment.
        theme.findViewById(R.id.checkdigitColor2).performClick();
        theme.findViewById(R.id.checkRpmColor3).performClick();
        theme.findViewById(R.id.checkBackroundColor1).performClick();
        theme.findViewById(R.id.checkAlignmentRight).performClick();
        // Submit writes the frame and then finishes the screen.
        theme.findViewById(R.id.btSubmit).performClick();

        // The expected bytes are the frame the screen builds for exactly these four choices.
        assertArrayEquals("\n82311\n".getBytes(StandardCharsets.UTF_8), shadowOf(gatt).getLatestWrittenBytes());
        assertTrue(theme.isFinishing());
    }

    @Test
    public void eachGroupKeepsOneChoiceOfItsOwn() {
        // Only some groups are touched here, so the others keep their defaults.
        ChangeClusterThemeActivity theme = start();
        theme.findViewById(R.id.checkRpmColor3).performClick();
        theme.findViewById(R.id.checkcheckAlignmentCenter).performClick();
        // Checking a second box in the alignment group unchecks the one picked before, while the
        // rpm group keeps its own choice.
        theme.findViewById(R.id.checkDigitAlignmentdefault).performClick();

        assertTrue(((CheckBox) theme.findViewById(R.id.checkDigitAlignmentdefault)).isChecked());
        assertFalse(((CheckBox) theme.findViewById(R.id.checkcheckAlignmentCenter)).isChecked());
        assertFalse(((CheckBox) theme.findViewById(R.id.checkAlignmentRight)).isChecked());
        assertTrue(((CheckBox) theme.findViewById(R.id.checkRpmColor3)).isChecked());
        assertFalse(((CheckBox) theme.findViewById(R.id.checkRpmdefault)).isChecked());

        theme.findViewById(R.id.btSubmit).performClick();
        // The frame reflects only the last choice in each group, together with the defaults of the
        // groups that were never touched.
        assertArrayEquals("\n80300\n".getBytes(StandardCharsets.UTF_8), shadowOf(gatt).getLatestWrittenBytes());
    }
}
