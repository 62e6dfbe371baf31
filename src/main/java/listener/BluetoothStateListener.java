/*
 * All six methods default to doing nothing, so an event that an implementer does not override is
 * silently ignored. Each method takes one boolean, and for startOrStopScan true means start.
 */
package listener;

/**
 * Bluetooth and location state callbacks, reported by app.monitor.BluetoothStateReceiver and
 * app.monitor.LocationReceiver. Each screen overrides the ones it reacts to.
 */
public interface BluetoothStateListener {

    default void onBluetoothStateChanged(boolean isOn) {
    }

    default void startOrStopScan(boolean start) {
    }

    default void onLocationStateChanged(boolean isOn) {
    }

    default void onGpsStateChanged(boolean isOn) {
    }

    default void toggleGpsDialog(boolean isOn) {
    }

    default void dismissProgressDialog(boolean isOn) {
    }
}
