/*
 * Receives a battery level as a percentage, once per reported change.
 */
package listener;

public interface BatteryCallback {

    void onBatteryChanged(int percentage);
}
