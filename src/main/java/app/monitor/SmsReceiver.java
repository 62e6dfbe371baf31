/*
 * Forwards incoming-SMS broadcasts to a single SmsCallback without passing any message content.
 * Broadcasts with another action, or that arrive before setListener is called, are dropped.
 */
package app.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import listener.SmsCallback;

public class SmsReceiver extends BroadcastReceiver {

    private SmsCallback listener;

    public void setListener(SmsCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            listener.onSmsReceived();
        }
    }
}
