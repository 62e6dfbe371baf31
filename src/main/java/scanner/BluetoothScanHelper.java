/*
 * Wraps one ScanCallback that both startScan and stopScan use, so stopScan must get the same
 * scanner to end the scan that was started. Single and batched results both go through deliver,
 * which filters them before calling the caller's callback.
 */
package scanner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Runs the LE scan for the scan screen and hands each device that advertises a name to the callback.
 */
@SuppressLint("MissingPermission")
public class BluetoothScanHelper {

    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;
    private final BluetoothScanCallback callback;

    /**
     * A single shared instance, because Android matches stopScan to the callback object that was
     * given to startScan.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            deliver(result.getDevice());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                deliver(result.getDevice());
            }
        }
    };

    public BluetoothScanHelper(Context context, BluetoothAdapter bluetoothAdapter, BluetoothScanCallback callback) {
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
        this.callback = callback;
    }

    /**
     * Returns false when the scan cannot start: no adapter or scanner, or Bluetooth off.
     */
    public boolean startScan(BluetoothLeScanner scanner) {
        // Returns false without scanning in any of these cases. True means only that startScan was
        // called, not that any device was found.
        if (bluetoothAdapter == null || scanner == null || !bluetoothAdapter.isEnabled()) {
            return false;
        }
        scanner.startScan(scanCallback);
        return true;
    }

    public void stopScan(BluetoothLeScanner scanner) {
        // Skips the call when Bluetooth is off or when the adapter or scanner is null.
        if (scanner != null && bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            scanner.stopScan(scanCallback);
        }
    }

    private void deliver(BluetoothDevice device) {
        // From API 31 (Android 12), getName needs BLUETOOTH_CONNECT. Without that permission every
        // result is dropped instead of calling getName, which would throw a SecurityException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Devices that report no name are skipped.
        if (device.getName() != null) {
            callback.onDeviceFound(device);
        }
    }
}
