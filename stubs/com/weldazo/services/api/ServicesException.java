// Stand-in for the map SDK's unchecked request error (not served by any registry).
package com.weldazo.services.api;

public class ServicesException extends RuntimeException {

    public ServicesException(String message) {
        super(message);
    }
}
