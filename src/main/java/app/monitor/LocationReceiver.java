/*
 * Reports GPS provider state to a BluetoothStateListener with one flag, through four calls in
 * fixed order: onGpsStateChanged, toggleGpsDialog, onLocationStateChanged, dismissProgressDialog.
 */
package app.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import listener.BluetoothStateListener;

/**
 * Registered for provider-change broadcasts; tells the listener whether GPS is on.
 */
public class LocationReceiver extends BroadcastReceiver {
    private BluetoothStateListener listener;

    /**
     * Only the listener is stored; the context argument is not kept.
     */
    public void setup(Context context, BluetoothStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        // The state is read fresh from LocationManager rather than from the intent, so any
        // broadcast delivered here triggers a new check.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        listener.onGpsStateChanged(isOn);
        listener.toggleGpsDialog(isOn);
        listener.onLocationStateChanged(isOn);
        listener.dismissProgressDialog(isOn);
    }
}
