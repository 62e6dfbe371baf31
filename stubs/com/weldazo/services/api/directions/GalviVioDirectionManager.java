// Stand-in for the map SDK's directions manager (not served by any registry): results mapped by GalviVioResponses.
package com.weldazo.services.api.directions;

import com.weldazo.services.api.GalviVioResponses;
import com.weldazo.services.api.OnResponseCallback;
import com.weldazo.services.api.directions.models.DirectionsResponse;

public class GalviVioDirectionManager {

    private final GalviVioDirections request;

    private GalviVioDirectionManager(GalviVioDirections request) {
        this.request = request;
    }

    public static GalviVioDirectionManager newInstance(GalviVioDirections request) {
        return new GalviVioDirectionManager(request);
    }

    public void call(final OnResponseCallback<DirectionsResponse> listener) {
        request.enqueue(GalviVioResponses.callback(listener));
    }
}
