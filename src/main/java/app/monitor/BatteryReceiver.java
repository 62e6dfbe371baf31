/*
 * Turns battery broadcasts into a percentage for the listener, skipping broadcasts without usable
 * extras.
 */
package app.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import listener.BatteryCallback;

public class BatteryReceiver extends BroadcastReceiver {

    private BatteryCallback listener;

    public void setListener(BatteryCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras default to -1 and are skipped, and scale > 0 avoids division by zero.
        // Integer division truncates: level 45, scale 50 gives 90; level 1, scale 3 gives 33.
        if (listener != null && level >= 0 && scale > 0) {
            listener.onBatteryChanged(level * 100 / scale);
        }
    }
}
