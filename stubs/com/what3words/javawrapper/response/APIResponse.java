// Stand-in for the what3words Java wrapper's response base (not served by any registry): success or an error.
package com.what3words.javawrapper.response;

public class APIResponse {

    private final APIError error;

    APIResponse(APIError error) {
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public APIError getError() {
        return error;
    }
}
