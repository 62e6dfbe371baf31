/*
 * Wraps runtime receiver registration so callers need not branch on the platform version. It
 * returns whatever sticky intent the platform hands back for the filter, or null.
 */
package app.ride.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class ReceiverCompat {

    /**
     * From API 33 a receiver registered at runtime must say whether other apps may reach it; the
     * app's receivers take system broadcasts and its own package-scoped ones, so they are exported.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        // Older platforms have no flag parameter, so the two-argument form is used there.
        return context.registerReceiver(receiver, filter);
    }
}
