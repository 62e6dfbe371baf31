/*
 * Signals that an SMS arrived, without passing any message data.
 */
package listener;

public interface SmsCallback {

    void onSmsReceived();
}
