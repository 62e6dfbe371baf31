/*
 * Reports a call's state change with the caller's name and number.
 */
package listener;

public interface CallCallback {

    void onCallStateChanged(String callerName, String phoneNumber, String state);
}
