/*
 * Tells its implementer whether Bluetooth has turned on or off.
 */
package listener;

public interface DeviceSelectionListener {

    void onBluetoothStateChanged(boolean isOn);
}
