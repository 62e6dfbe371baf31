/*
 * Drives BluetoothScanActivity with a shadow BLE scanner: scan results are fed by hand into the
 * callback the screen registered, and the tests check which cards it shows, what it saves to the
 * Room database, and which activity it starts with which extras. setUp grants the Bluetooth and
 * location permissions, enables a location provider and the adapter, and routes binding to a real
 * BluetoothConnectionService. openScan must run before advertise, because advertise uses the
 * callback that openScan captures. openScan also waits for the saved-device list, which the screen
 * loads off the main thread. Database reads and writes made by the tests run on threads of their
 * own, which are joined before the results are used.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.BluetoothScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import pojos.DeviceMappingPojo;
import room_helper.RoomDatabase;

/**
 * The scan screen lists the advertising clusters of the chosen model, names and saves one, and opens the
 * model's dashboard with the device's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothScanTest {

    private Application app;
    private BluetoothLeScanner scanner;
    /**
     * The scan callback of the most recently opened screen; openScan replaces it on every call, so
     * advertise always reaches the latest screen.
     */
    private ScanCallback scan;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Turns on the network location provider along with the location permissions before any
        // screen opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        scanner = adapter.getBluetoothLeScanner();
        // A real service instance is bound, so the screen's bindService call gets a working
        // binder.
        BluetoothConnectionService service = Robolectric.setupService(BluetoothConnectionService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothConnectionService.class), service.onBind(null));
    }

    /** A cluster in range of the running scan advertises the given name. */
    private void advertise(String address, String name) {
        // getRemoteDevice returns the same shadow device for an address each time, so the name set
        // here is the one the screen reads from the result.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // The result carries no scan record and an RSSI of -50. The idle afterwards lets the
        // screen's main-thread handling of the result finish.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the condition and advances the main looper by 100 ms on each turn, because part of the
     * screen's work runs on background threads; it fails after 10 seconds of wall-clock time.
     */
    private static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Yielding gives the screen's background threads a chance to run between polls.
            Thread.yield();
        }
    }

    private BluetoothScanActivity openScan(String bike, String from) {
        Intent intent = new Intent(app, BluetoothScanActivity.class).putExtra("selectedBike", bike);
        if (from != null) intent.putExtra("from", from);
        // Takes a snapshot of the registered callbacks first, because an earlier screen in the
        // same test may still be registered; the new screen's callback is found by set difference.
        Set<ScanCallback> before = new HashSet<>(shadowOf(scanner).getScanCallbacks());
        BluetoothScanActivity activity = Robolectric.buildActivity(BluetoothScanActivity.class, intent).setup().get();
        // Waits both for a new callback and for the saved devices, so an advertisement is never
        // lost and never matched against a list that has not loaded yet.
        waitUntil(() -> !before.containsAll(shadowOf(scanner).getScanCallbacks()) && savedDevicesLoaded(activity));
        Set<ScanCallback> now = new HashSet<>(shadowOf(scanner).getScanCallbacks());
        now.removeAll(before);
        // Exactly one new callback is expected here; the first one the iterator returns is taken.
        scan = now.iterator().next();
        return activity;
    }

    /** The screen reads the saved devices on a thread of its own when it opens. */
    private static boolean savedDevicesLoaded(BluetoothScanActivity activity) {
        try {
            // Uses reflection because savedDevices is private; a null value means the background
            // load has not finished.
            Field field = BluetoothScanActivity.class.getDeclaredField("savedDevices");
            field.setAccessible(true);
            return field.get(activity) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Drains the started-activity queue until it reaches an intent for the given class and
     * discards any other intents on the way; once the queue is empty it returns null, which lets a
     * test show that a second start never happened.
     */
    private Intent nextDashboard(Class<? extends Activity> type) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(type.getName())) {
                return started;
            }
        }
        return null;
    }

    private List<DeviceMappingPojo> savedDevices() throws InterruptedException {
        AtomicReference<List<DeviceMappingPojo>> rows = new AtomicReference<>();
        // The Room query runs on its own thread and is joined before its rows are read, since Room
        // by default refuses queries on the main thread.
        Thread query = new Thread(() -> rows.set(RoomDatabase.getInstance(app).deviceMappingDao().getAll()));
        query.start();
        query.join();
        return rows.get();
    }

    private void nameFirstCard(BluetoothScanActivity activity, String name) {
        // Clicking the first card selects it for naming; the name is then typed into the shared
        // name field.
        activity.findViewById(R.id.scanDeviceOneView).performClick();
        ((EditText) activity.findViewById(R.id.etChangeName)).setText(name);
    }

    @Test
    public void namedClusterIsSavedAndOpensTheDashboard() throws Exception {
        BluetoothScanActivity activity = openScan("HighEnd", null);
        advertise("00:11:22:33:44:01", "HERO JFW25 A");
        advertise("00:11:22:33:44:03", "Other JAW16");
        // Of the three advertisers, only the two matching the HighEnd model get cards, in the
        // order they were found; the third card stays gone.
        advertise("00:11:22:33:44:02", "Hero cluster B");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.deviceOneGroup).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deviceTwoGroup).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.deviceThreeGroup).getVisibility());
        assertEquals("HERO JFW25 A", ((TextView) activity.findViewById(R.id.tvScanDeviceOne)).getText().toString());
        assertEquals("Hero cluster B", ((TextView) activity.findViewById(R.id.tvScanDeviceTwo)).getText().toString());
        String firstCard = "HERO JFW25 A";
        String address = "00:11:22:33:44:01";

        // Choosing the first card, then saving, is the path that writes the row and opens the
        // dashboard.
        nameFirstCard(activity, "My HighEnd");
        activity.findViewById(R.id.btSaveDevice).performClick();
        // Saving finishes the screen only after the background database work, so the test waits
        // for finishing before looking at what was started.
        waitUntil(activity::isFinishing);

        Intent dashboard = nextDashboard(HighEndDashboardActivity.class);
        // The card now shows the new name, while the DEVICE_NAME extra still carries the name the
        // cluster advertised.
        assertEquals("My HighEnd", ((TextView) activity.findViewById(R.id.tvScanDeviceOne)).getText().toString());
        assertEquals(firstCard, dashboard.getStringExtra("DEVICE_NAME"));
        assertEquals(address, dashboard.getStringExtra("DEVICE_ADDRESS"));
        assertEquals("HighEnd", dashboard.getStringExtra("selectedBike"));
        // The queue was drained up to the first dashboard, so a second one here would mean the
        // save started it twice.
        assertNull("the dashboard is started once", nextDashboard(HighEndDashboardActivity.class));
        boolean saved = false;
        // Looks for a row matching address, new name and model all together; other rows may exist
        // from earlier saves.
        for (DeviceMappingPojo row : savedDevices()) {
            saved |= row.getDeviceMac().equals(address) && row.getDeviceName().equals("My HighEnd")
                    && row.getDeviceType().equals("HighEnd");
        }
        assertTrue(saved);

        // A later scan finds the saved cluster and opens its dashboard straight away, under the saved name.
        BluetoothScanActivity again = openScan("HighEnd", null);
        // The same address advertising its original name is enough for the saved row to match.
        advertise(address, firstCard);
        waitUntil(again::isFinishing);
        Intent direct = nextDashboard(HighEndDashboardActivity.class);
        // On this direct path the dashboard gets the saved name, not the advertised one.
        assertEquals("My HighEnd", direct.getStringExtra("DEVICE_NAME"));
        assertEquals(address, direct.getStringExtra("DEVICE_ADDRESS"));
    }

    @Test
    public void karizmaXmrCardShowsTheClusterName() {
        BluetoothScanActivity activity = openScan("Karizma XMR", null);
        // A device with no name gets no card, so the named device fills card one.
        advertise("00:11:22:33:77:01", null);
        advertise("00:11:22:33:77:02", "MCU01 XMR");
        assertEquals("MCU01 XMR", ((TextView) activity.findViewById(R.id.tvScanDeviceOne)).getText().toString());
    }

    @Test
    public void emptyOrUsedNameIsRefused() throws Exception {
        // The row takes the name but sits under another address with the same model, so only the
        // name clashes; it is inserted and joined before the screen opens.
        Thread insert = new Thread(() -> RoomDatabase.getInstance(app).deviceMappingDao()
                .insert(new DeviceMappingPojo("00:11:22:33:55:09", "Taken", "Pleasure")));
        insert.start();
        insert.join();
        BluetoothScanActivity activity = openScan("Pleasure", null);
        advertise("00:11:22:33:55:01", "HERO JFW35 P");

        nameFirstCard(activity, "");
        activity.findViewById(R.id.btSaveDevice).performClick();
        // An empty name is refused at once on the main thread, so the toast is already there
        // without waiting.
        assertEquals(app.getString(R.string.enter_correct_name), ShadowToast.getTextOfLatestToast());

        nameFirstCard(activity, "Taken");
        activity.findViewById(R.id.btSaveDevice).performClick();
        // The clash with a stored name is only found after a database lookup off the main thread,
        // so the test waits for that toast, and the screen stays open.
        waitUntil(() -> app.getString(R.string.name_already_exists).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void connectFromNavigationReturnsTheDeviceToTheCaller() {
        // The "from" extra with the value "main" makes connect return the device to the caller
        // instead of opening a dashboard.
        BluetoothScanActivity activity = openScan("Maestro Edge 125", "main");
        advertise("00:11:22:33:66:01", "cluster jfw25");

        // The name field is left empty to show that connect does not need a name.
        nameFirstCard(activity, "");
        activity.findViewById(R.id.btConnectDevice).performClick();

        // The result intent carries the advertised address and name back to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("00:11:22:33:66:01", result.getStringExtra("DEVICE_ADDRESS"));
        assertEquals("cluster jfw25", result.getStringExtra("DEVICE_NAME"));
        assertTrue(activity.isFinishing());
        // The navigation screen is not started, since the caller receives the device as a result.
        assertNull(nextDashboard(com.misaza.rideguide.milange.NavigationActivity.class));
    }

    @Test
    public void bluetoothOffAsksToTurnItOnUntilTheUserDoes() {
        // The adapter is off before the screen opens, so the screen asks for Bluetooth instead of
        // starting a scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Intent intent = new Intent(app, BluetoothScanActivity.class).putExtra("selectedBike", "HighEnd");
        BluetoothScanActivity activity = Robolectric.buildActivity(BluetoothScanActivity.class, intent).setup().get();
        // The enable request may come from a background step, so the test polls for it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
        // Cancelling the request makes the screen ask again at once and show the not-enabled
        // toast.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(app.getString(R.string.bluetooth_not_enabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipOpensTheDashboardWithoutADevice() {
        BluetoothScanActivity activity = openScan("Pleasure", null);

        // Skipping needs no advertiser and no scan result.
        activity.findViewById(R.id.tvSkip).performClick();

        Intent dashboard = nextDashboard(com.misaza.rideguide.milange.CommuterActivity.class);
        // Skip passes the same placeholder value as both address and name, and marks the commuter
        // dashboard as new.
        assertEquals("toadd", dashboard.getStringExtra("DEVICE_ADDRESS"));
        assertEquals("toadd", dashboard.getStringExtra("DEVICE_NAME"));
        assertEquals("new", dashboard.getStringExtra("commuterType"));
        assertTrue(activity.isFinishing());

        // A second screen for another model shows that the selectedBike extra passes through to
        // the dashboard unchanged.
        openScan("Premium1", null).findViewById(R.id.tvSkip).performClick();
        assertEquals("Premium1", nextDashboard(com.misaza.rideguide.milange.CommuterActivity.class).getStringExtra("selectedBike"));
    }
}
