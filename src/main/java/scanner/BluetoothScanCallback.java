/*
 * Gets one call for each result the scan helper passes on, so the same device can arrive more than
 * once.
 */
package scanner;

import android.bluetooth.BluetoothDevice;

public interface BluetoothScanCallback {

    void onDeviceFound(BluetoothDevice device);
}
