/*
 * Connects to one Bluetooth LE device chosen by the launching intent. onCreate reads the model and
 * address extras, picks a set of GATT UUIDs into static fields, binds BluetoothConnectionService,
 * registers three receivers and posts connect retries. The binder callback fills the static
 * service field, and each retry or receiver callback checks it before use, except the
 * services-discovered branch. GATT broadcasts drive toasts and StatusHandler refreshes; adapter
 * and location changes start scans, disconnect or close the location dialog. onDestroy reverses
 * the setup in one try block.
 */
package com.misaza.rideguide.milange;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.misaza.rideguide.R;

import app.monitor.BluetoothStateReceiver;
import app.monitor.LocationReceiver;
import app.ride.helper.ReceiverCompat;
import app.ride.helper.RideUtils;

import listener.BluetoothStateListener;
import listener.DeviceSelectionListener;
import listener.StatusHandler;

public class ConnectionActivity extends AppCompatActivity
        implements BluetoothStateListener, DeviceSelectionListener {

    public String bikeModel = "";
    /**
     * The UUID fields are static and written by configureUuids during each onCreate, so the most
     * recently created activity's model decides their values.
     */
    public static String service_UUID;
    public static String config_UUID;
    public static String writeUUID;
    public static String readUUID;
    public static String notifyUUID;
    /**
     * True from onResume until onPause; nothing in this class reads it.
     */
    static boolean resumed;
    /**
     * Stays null until onServiceConnected runs, which happens after bindService returns.
     */
    public static BluetoothConnectionService service;
    private AlertDialog gpsDialog;
    public LocationReceiver locationReceiver;
    public BluetoothStateReceiver bluetoothReceiver;
    /**
     * Taken from the DEVICE_ADDRESS extra and may be null if the extra is missing.
     */
    public static String deviceAddress;
    /**
     * When true, onDestroy skips the disconnect once and then resets it to false.
     */
    boolean suppressDisconnect;
    /**
     * Holds the three delayed retries so onDestroy can cancel any that have not yet run.
     */
    private Handler handler;

    /**
     * The first retry, posted at 500 ms. It connects only when the service is bound and is not
     * already connected to deviceAddress.
     */
    private static void connectFirstAttempt() {
        if (service != null && !service.isConnected(deviceAddress)) service.connect(deviceAddress);
        Log.e("rav", "Nav7");
    }

    /**
     * Like the first attempt, this does nothing while the service has not bound.
     */
    private static void connectSecondAttempt() {
        if (service != null && !service.isConnected(deviceAddress)) service.connect(deviceAddress);
        Log.e("rav", "Nav8");
    }

    /**
     * The last retry, at 5000 ms, with the same bound and not-connected guard.
     */
    private static void connectThirdAttempt() {
        if (service != null && !service.isConnected(deviceAddress)) service.connect(deviceAddress);
        Log.e("rav", "Nav9");
    }

    /**
     * Adapter on and off changes reach onBluetoothStateChanged through the listener set after
     * registration.
     */
    private void initBluetoothReceiver() {
        bluetoothReceiver = new BluetoothStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        ReceiverCompat.registerReceiverCompat(
                this, bluetoothReceiver, intentFilter);

        bluetoothReceiver.setListener(this);
    }

    /**
     * Watches two provider-change actions. setup receives the activity both as context and as
     * callback target.
     */
    private void initLocationReceiver() {
        this.locationReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        intentFilter.addAction("android.intent.action.PROVIDER_CHANGED");

        ReceiverCompat.registerReceiverCompat(
                this,
                locationReceiver,
                intentFilter
        );

        locationReceiver.setup(this, this);
    }

    // Picks the GATT UUID set that matches the selected bike model
    private void configureUuids() {
        // The isEmpty check guards every comparison, so a missing "selectedBike" extra (null) takes
        // the default set below.
        if (
                !TextUtils.isEmpty(bikeModel) && (bikeModel.equalsIgnoreCase("Milange")
                        || bikeModel.equalsIgnoreCase("Pleasure")
                        || bikeModel.equalsIgnoreCase("Destini")
                        || bikeModel.equalsIgnoreCase("ScooterTexas")
                        || bikeModel.equalsIgnoreCase("SplendorXtech")
                        || bikeModel.equalsIgnoreCase("Super Splendor")
                        || bikeModel.equalsIgnoreCase("SplendorXpro")
                        || bikeModel.equalsIgnoreCase("MaestroNew")

                        || bikeModel.equalsIgnoreCase("PassionXpro")
                        || bikeModel.equalsIgnoreCase("PassionXtech")

                        || bikeModel.equalsIgnoreCase("Xpulse")
                        || bikeModel.equalsIgnoreCase("Xtreme")
                        || bikeModel.equalsIgnoreCase("Premium")
                        || bikeModel.equalsIgnoreCase("Dash")
                        || bikeModel.equalsIgnoreCase("Glamour")
                        || bikeModel.equalsIgnoreCase("Xoom")
                        || bikeModel.equalsIgnoreCase("Hunk EX")
                        || bikeModel.equalsIgnoreCase("Xtreme 125")
                        || bikeModel.equalsIgnoreCase("Ignitor EUR")
                        || bikeModel.equalsIgnoreCase("Ignitor 125")
                        || bikeModel.equalsIgnoreCase("Xtreme 160")
                        || bikeModel.equalsIgnoreCase("Scooter Disk")
                        || bikeModel.equalsIgnoreCase("Scooter Drum")
                        || bikeModel.equalsIgnoreCase("Karizma")
                        || bikeModel.equalsIgnoreCase("Hunk 125R")
                        || bikeModel.equalsIgnoreCase("Xpulse 200")
                        || bikeModel.equalsIgnoreCase("motorcycleMilange")
                        || bikeModel.equalsIgnoreCase("Commuter"))

        ) {

            // Among the matched models, only the first name gets a different service UUID. The
            // other four UUIDs stay the same for all of them.
            if (!TextUtils.isEmpty(bikeModel) && bikeModel.equalsIgnoreCase("Milange")) {
                service_UUID = "00002902-0000-1000-8000-00805f9b34fb";
            } else {
                service_UUID = "E837D9A2-9C49-4493-9547-8E6918A59CA8";
            }

            config_UUID = "64AECB40-849A-44F1-934F-ADDC4B316423";
            writeUUID = "F535DD6E-7975-4ABD-9719-491E38A81179";
            readUUID = "B792A4BB-DB87-436A-9066-DB63C5FB3F00";
            notifyUUID = "36E8614B-2DED-45C1-9AD3-C9F59A01F21E";

        } else {
            // Every other value, including null or empty, gets this set.
            service_UUID = "0000FEFB-0000-1000-8000-00805F9B34FB";
            config_UUID = "00000001-0000-1000-8000-008025000000";
            writeUUID = "00000003-0000-1000-8000-008025000000";
            readUUID = "00000002-0000-1000-8000-008025000000";
            notifyUUID = "00000004-0000-1000-8000-008025000000";
        }
    }

    /**
     * Binding is asynchronous, so service is still null when this returns. This is why the connect
     * attempts are delayed.
     */
    private void bindBluetoothService() {

        Intent intent = new Intent(this, BluetoothConnectionService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Handles the three GATT actions listed in createConnectionFilter.
     */
    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Only intents with one of the filter's three actions arrive here, so every case is
            // covered and any other value does nothing.
            switch (action) {

                case "com.facomsa.simplebleapp.ACTION_GATT_CONNECTED": {
                    Toast.makeText(ConnectionActivity.this, getString(R.string.scan_connected), Toast.LENGTH_SHORT).show();

                    // Sets the service's static connected flag before any status refresh runs.
                    BluetoothConnectionService.connected = true;
                    Handler handler = new Handler();

                    Log.e("Connection_Status: ", "CONNECTED " + bikeModel);

                    // This is an exact, case-sensitive match, unlike configureUuids. That one
                    // model gets refreshes at 2 s and 3 s after connecting, and every other model
                    // refreshes at once. statusHandler must already be set through
                    // setStatusHandler, or refresh throws NullPointerException.
                    if ("Xtreme 125".equals(bikeModel)) {
                        handler.postDelayed(this::refreshAfterTwoSeconds, 2000);
                        handler.postDelayed(this::refreshAfterThreeSeconds, 3000);
                    } else {
                        statusHandler.refresh();
                    }

                    Log.e("Connection_Status: ", "CONNECTED");
                    break;
                }
                case "com.facomsa.simplebleapp.ACTION_GATT_SERVICES_DISCOVERED":
                    Log.e("Connection_Status: ", "DISCOVERED");

                    // When services are discovered, connect is called again for the same address.
                    // This assumes the binding has completed by then.
                    service.connect(deviceAddress);
                    Log.e("rav", "Nav6");
                    break;

                case "com.facomsa.simplebleapp.ACTION_GATT_DISCONNECTED":

                    Log.e("Connection_Status: ", "DISCONNECTED");
                    Toast.makeText(ConnectionActivity.this, getString(R.string.scan_disconnected), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        // Runs on the looper of the Handler created in onReceive.
        private void refreshAfterTwoSeconds() {
            statusHandler.refresh();
        }

        private void refreshAfterThreeSeconds() {
            statusHandler.refresh();
        }


    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            // Casts the binder to the service's LocalBinder and initializes the service once per
            // binding, before any retry can use it.
            service = ((BluetoothConnectionService.LocalBinder) iBinder).getService();
            service.initialize();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }

    };

    /**
     * These are the same three strings that the receiver's switch handles.
     */
    public IntentFilter createConnectionFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.facomsa.simplebleapp.ACTION_GATT_CONNECTED");
        filter.addAction("com.facomsa.simplebleapp.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.facomsa.simplebleapp.ACTION_GATT_SERVICES_DISCOVERED");
        return filter;
    }

    /**
     * When the adapter turns on, scanning starts with the service's own scanner and callback. On
     * Android 12 and later, with BLUETOOTH_SCAN granted, startScan is called inside the block and
     * again on the line after it. When the adapter turns off, the service disconnects only if it
     * is connected to deviceAddress. Any exception, such as a SecurityException from the scanner,
     * is caught and printed.
     */
    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onBluetoothStateChanged(boolean isOn) {

        try {

            if (service != null) {
                if (isOn) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                        if (ContextCompat.checkSelfPermission(ConnectionActivity.this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                            service.scanner.startScan(service.scanCallback);
                        }
                    }
                    service.scanner.startScan(service.scanCallback);
                } else {
                    if (service.isConnected(deviceAddress)) service.disconnect();
                    Log.e("rav", "Nav4");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Only a change to on closes the dialog, and only while it is showing and the activity is not
     * finishing. Turning location off is handled by onResume instead.
     */
    @Override
    public void onLocationStateChanged(boolean isOn) {
        if (isOn && this.gpsDialog != null && this.gpsDialog.isShowing() && !isFinishing()) {
            this.gpsDialog.dismiss();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Either extra may be null. A null bikeModel gets the default UUID set.
        bikeModel = intent.getStringExtra("selectedBike");
        deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");

        configureUuids();

        bindBluetoothService();

        ReceiverCompat.registerReceiverCompat(
                this,
                connectionReceiver,
                createConnectionFilter()
        );

        initLocationReceiver();

        initBluetoothReceiver();

        // One empty dialog is created here and reused by onResume and onLocationStateChanged.
        gpsDialog = new AlertDialog.Builder(this).create();
        // This must be set before onResume reads it. The lifecycle guarantees that order.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Retry the connection a few times while the service binds; onDestroy removes what is
        // still pending.
        handler = new Handler();
        handler.postDelayed(ConnectionActivity::connectFirstAttempt, 500);
        handler.postDelayed(ConnectionActivity::connectSecondAttempt, 1000);
        handler.postDelayed(ConnectionActivity::connectThirdAttempt, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        // Receivers are unregistered and the service unbound even when the service never bound;
        // only the disconnect needs it.
        try {

            // The else branch also runs when service is null, so the flag is reset in that case
            // too.
            if (service != null && !suppressDisconnect) {
                service.disconnect();
                Log.e("rav", "Nav5");
            } else {
                suppressDisconnect = false;
            }

            // If any unregister or unbind throws, for example an IllegalArgumentException for a
            // receiver that is not registered, the catch skips the remaining steps.
            if (connectionReceiver != null) {
                unregisterReceiver(connectionReceiver);
            }
            if (serviceConnection != null) {
                unbindService(serviceConnection);
            }
            if (bluetoothReceiver != null) {
                unregisterReceiver(bluetoothReceiver);
            }
            if (locationReceiver != null) {
                unregisterReceiver(locationReceiver);
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    LocationManager locationManager;

    @SuppressLint("SuspiciousIndentation")
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Only the network provider is checked. The GPS provider's state is not consulted.
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gpsEnabled) {

            // Close dialog on resume if Location is ON
            if (gpsDialog != null && gpsDialog.isShowing()) {
                gpsDialog.dismiss();
            }
        } else {
            if (!isFinishing()) {
                // Skipped while the activity is finishing.
                RideUtils.showLocationRequiredDialog(gpsDialog, this);
            }
        }


    }

    /**
     * Must be set before a GATT connected broadcast arrives, because that branch calls refresh on
     * it without a null check.
     */
    private StatusHandler statusHandler;

    public void setStatusHandler(StatusHandler statusHandler) {
        this.statusHandler = statusHandler;
    }

}
