/*
 * Unchecked debug-mode exception whose message marks an otherwise silent error.
 */
package com.galvivio.sdk.maps;

class MapDebugException extends RuntimeException {

    MapDebugException(String message) {
        super(String.format("Map detected an error that would fail silently otherwise: %s", message));
    }
}
