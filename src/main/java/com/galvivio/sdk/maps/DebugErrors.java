/*
 * Global switch that turns otherwise silent errors into thrown MapDebugExceptions; while it is
 * off, each throw method just returns.
 */
package com.galvivio.sdk.maps;

public class DebugErrors {

    /**
     * Volatile so the throw methods, which read it without locking, see changes made from other
     * threads.
     */
    private static volatile boolean debugEnabled = false;

    public static synchronized void setDebugEnabled(boolean isEnabled) {
        debugEnabled = isEnabled;
    }

    public static void throwIfDebug(String message) {
        if (debugEnabled) {
            throw new MapDebugException(message);
        }
    }

    public static void throwIfDebugWithCause(String message, Throwable cause) {
        if (debugEnabled) {
            throw new MapDebugException(String.format("%s - %s", message, cause));
        }
    }

    public static void throwIfDebugCause(Throwable cause) {
        if (debugEnabled) {
            throw new MapDebugException(String.format("%s", cause));
        }
    }
}
