/*
 * Turns phone-state broadcasts into listener calls of (name, number, state word), with "ring",
 * "hook" or "idle" as the state word. Only the ringing case looks up a contact name; off-hook and
 * idle pass the number in both places. Other state values are ignored.
 */
package app.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import listener.CallCallback;

public class CallReceiver extends BroadcastReceiver {

    private CallCallback listener;

    public void setCallListener(CallCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // Nothing is reported without a listener or a state extra; a missing number still goes
        // through as null.
        if (listener == null || state == null) {
            return;
        }
        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            listener.onCallStateChanged(callerName(context, number), number, "ring");
        } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            listener.onCallStateChanged(number, number, "hook");
        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            listener.onCallStateChanged(number, number, "idle");
        }
    }

    /**
     * Returns the first matching contact's display name. It returns the number unchanged when it
     * is null or empty, when no contact matches, or when the query throws. The try-with-resources
     * block closes the cursor on every path.
     */
    private String callerName(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }
}
