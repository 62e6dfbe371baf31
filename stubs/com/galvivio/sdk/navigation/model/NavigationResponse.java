// Stand-in for the map SDK's navigation start answer (not served by any registry): an error or the route.
package com.galvivio.sdk.navigation.model;

import l9.NavigationError;

public class NavigationResponse {

    private final NavigationError error;
    private final Object data;

    public NavigationResponse(NavigationError error, Object data) {
        this.error = error;
        this.data = data;
    }

    public NavigationError getError() {
        return error;
    }

    public Object getData() {
        return data;
    }
}
