/*
 * A single no-argument callback that asks the implementer to refresh.
 */
package listener;

public interface StatusHandler {

    void refresh();
}
