/*
 * Callback for device connection changes: it receives a connected flag on each change and a
 * separate notice on disconnect.
 */
package callbacks;

public interface DeviceManager {

    void onConnectionChanged(boolean connected);

    void onDeviceDisconnected();
}
