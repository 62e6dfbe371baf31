/*
 * Callers need only call start(); this contract has no way to stop tracking or report its result.
 */
package tracking;

/**
 * Starts location tracking for the screen that holds it.
 */
public interface LocationTracker {
    void start();
}
