/*
 * Keeps one GATT connection to a single device address for screens that bind through LocalBinder,
 * once initialize() has fetched the adapter and the LE scanner. connect() opens a client or reuses
 * it. gattCallback turns link changes into the ACTION_GATT_* broadcasts and starts service
 * discovery. write() queues frames, and writeNext() sends them one at a time once discovery has
 * succeeded. The link flags and the frame queue are shared between calling threads and the GATT
 * callback thread, so every change to them happens under the service's monitor.
 */
package com.misaza.rideguide.milange;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.UUID;

/**
 * BLE GATT client for the bike's cluster. Bound by the screens; connects to one address, broadcasts
 * the ACTION_GATT_* states and writes frames to the write characteristic of the UUID set that
 * ConnectionActivity picked for the model.
 */
@SuppressLint("MissingPermission")
public class BluetoothConnectionService extends Service {

    public static final String ACTION_GATT_CONNECTED = "com.facomsa.simplebleapp.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.facomsa.simplebleapp.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.facomsa.simplebleapp.ACTION_GATT_SERVICES_DISCOVERED";

    /**
     * Static, so it can be read without a bound instance; the GATT callback sets it to false on
     * every disconnect.
     */
    public static boolean connected;
    /**
     * When true, a disconnect that nobody asked for makes the callback call connect() again on the
     * same client.
     */
    public static boolean autoReconnect;

    public BluetoothLeScanner scanner;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    /**
     * Address of the current client. It is kept after a disconnect, so the scan callback can find
     * the device again and isConnected() can compare against it.
     */
    private String gattAddress;
    /**
     * Set on STATE_CONNECTED and cleared by resetLink(); write() drops frames while it is false.
     */
    private boolean linkUp;
    /**
     * Becomes true only after a successful service discovery, and gates every write.
     */
    private boolean servicesReady;
    /**
     * True while one write waits for onCharacteristicWrite, which keeps at most one frame in
     * flight.
     */
    private boolean writing;
    /**
     * Lets the callback tell a disconnect() call apart from a lost link, so only a lost link
     * triggers auto reconnect.
     */
    private boolean disconnectRequested;
    private final ArrayDeque<byte[]> pendingFrames = new ArrayDeque<>();
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BluetoothConnectionService getService() {
            return BluetoothConnectionService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        super.onDestroy();
    }

    /**
     * Must run before connect(), which returns false while bluetoothAdapter is null. Returns false
     * when there is no Bluetooth manager or adapter; scanner can still be null while Bluetooth is
     * off.
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) return false;
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) return false;
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        return true;
    }

    /**
     * Reconnects when the scan started on Bluetooth-on finds the last address asked for.
     */
    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (gattAddress != null && gattAddress.equals(result.getDevice().getAddress())) {
                // Stopping the scan first keeps later results for the same address from calling
                // connect() again.
                if (scanner != null) scanner.stopScan(this);
                connect(gattAddress);
            }
        }
    };

    /**
     * For the same address it reuses the existing client: it returns true at once if the link is
     * up and otherwise asks the client to reconnect. For a different address it closes the old
     * client, clears the link state and queued frames, and opens a new client with autoConnect
     * false. It always clears disconnectRequested, so a later unexpected drop can auto reconnect.
     */
    public synchronized boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) return false;
        disconnectRequested = false;
        if (bluetoothGatt != null && address.equals(gattAddress)) {
            if (linkUp) return true;
            return bluetoothGatt.connect();
        }
        BluetoothDevice device;
        try {
            // getRemoteDevice throws IllegalArgumentException on a malformed address, so that case
            // returns false without touching the current client.
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            Log.e("BluetoothConnection", "not a device address: " + address);
            return false;
        }
        if (bluetoothGatt != null) {
            // After close, late callbacks from the old client no longer match bluetoothGatt and
            // are ignored.
            bluetoothGatt.close();
        }
        resetLink();
        gattAddress = address;
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        return bluetoothGatt != null;
    }

    public synchronized boolean isConnected(String address) {
        return linkUp && address != null && address.equals(gattAddress);
    }

    /**
     * The client stays open, so a later connect() to the same address reuses it rather than
     * building a new one.
     */
    public synchronized void disconnect() {
        if (bluetoothGatt == null) return;
        disconnectRequested = true;
        bluetoothGatt.disconnect();
    }

    /**
     * Queues the frame for the write characteristic; frames go out one at a time, after service
     * discovery.
     */
    public synchronized void write(String address, byte[] data) {
        // A frame for any other address, or sent while the link is down, is dropped rather than
        // queued.
        if (!isConnected(address) || data == null) return;
        pendingFrames.add(data);
        writeNext();
    }

    /**
     * The loop stops as soon as writing is set and resumes from onCharacteristicWrite. For
     * example, with three frames queued the first goes out, the loop exits, and each write
     * callback sends the next. When writeCharacteristic returns false the flag is cleared and the
     * loop moves on, so that frame is not retried.
     */
    private synchronized void writeNext() {
        while (servicesReady && !writing && !pendingFrames.isEmpty()) {
            byte[] frame = pendingFrames.poll();
            BluetoothGattCharacteristic characteristic = writeCharacteristic();
            // Without the characteristic no frame can be sent, so the whole queue is discarded
            // rather than kept.
            if (characteristic == null) {
                pendingFrames.clear();
                return;
            }
            characteristic.setValue(frame);
            writing = true;
            if (!bluetoothGatt.writeCharacteristic(characteristic)) {
                writing = false;
            }
        }
    }

    /**
     * Looks the characteristic up on every write from the UUID strings that ConnectionActivity
     * holds. It returns null when either string is unset or the device lacks the service;
     * UUID.fromString throws on a malformed string.
     */
    private BluetoothGattCharacteristic writeCharacteristic() {
        if (bluetoothGatt == null || ConnectionActivity.service_UUID == null || ConnectionActivity.writeUUID == null) return null;
        BluetoothGattService gattService = bluetoothGatt.getService(UUID.fromString(ConnectionActivity.service_UUID));
        if (gattService == null) return null;
        return gattService.getCharacteristic(UUID.fromString(ConnectionActivity.writeUUID));
    }

    /**
     * Runs for a new connection and on every disconnect, so frames queued for one link never go
     * out on another.
     */
    private void resetLink() {
        linkUp = false;
        servicesReady = false;
        writing = false;
        pendingFrames.clear();
    }

    private void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action));
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // State is checked and changed under the lock, but the broadcasts and GATT calls below
            // run after the lock is released.
            synchronized (BluetoothConnectionService.this) {
                // Ignores events from a client that connect() has already replaced and closed.
                if (gatt != bluetoothGatt) return;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    linkUp = true;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    resetLink();
                    connected = false;
                } else {
                    // Intermediate states such as connecting change nothing and send no broadcast.
                    return;
                }
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // writeNext() sends nothing until this discovery reports success.
                gatt.discoverServices();
            } else {
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
                // disconnect() sets disconnectRequested, which suppresses this retry on the same
                // client.
                if (autoReconnect && !disconnectRequested) gatt.connect();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery leaves servicesReady false, so queued frames wait for a later
            // success or a reset.
            if (status != BluetoothGatt.GATT_SUCCESS) return;
            synchronized (BluetoothConnectionService.this) {
                if (gatt != bluetoothGatt) return;
                servicesReady = true;
            }
            broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            writeNext();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (BluetoothConnectionService.this) {
                // The flag is cleared whatever the status, so a failed write does not stall the
                // queue.
                writing = false;
            }
            writeNext();
        }
    };
}
