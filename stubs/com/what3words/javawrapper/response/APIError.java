// Stand-in for the what3words Java wrapper's error (not served by any registry).
package com.what3words.javawrapper.response;

public class APIError {

    private final String message;

    public APIError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
