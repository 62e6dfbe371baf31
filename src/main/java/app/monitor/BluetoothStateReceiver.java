/*
 * Forwards settled Bluetooth on and off states to the listener, calling onBluetoothStateChanged
 * and then startOrStopScan with the same flag.
 */
package app.monitor;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import listener.BluetoothStateListener;

/**
 * Registered for BluetoothAdapter.ACTION_STATE_CHANGED; tells the listener when Bluetooth turns on or off.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {
    private BluetoothStateListener listener;

    public void setListener(BluetoothStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        // Transitional states, and the ERROR default for a missing extra, are ignored, so the
        // listener never hears about in-between states.
        if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
            boolean isOn = state == BluetoothAdapter.STATE_ON;
            listener.onBluetoothStateChanged(isOn);
            listener.startOrStopScan(isOn);
        }
    }
}
