// Stand-in for the map SDK's reverse-geocode manager (not served by any registry): results mapped by GalviVioResponses.
package com.weldazo.services.api.reversegeocode;

import com.weldazo.services.api.GalviVioResponses;
import com.weldazo.services.api.OnResponseCallback;
import com.weldazo.services.api.PlaceResponse;

public class GalviVioReverseGeoCodeManager {

    private final GalviVioReverseGeoCode request;

    private GalviVioReverseGeoCodeManager(GalviVioReverseGeoCode request) {
        this.request = request;
    }

    public static GalviVioReverseGeoCodeManager newInstance(GalviVioReverseGeoCode request) {
        return new GalviVioReverseGeoCodeManager(request);
    }

    public void call(final OnResponseCallback<PlaceResponse> listener) {
        request.enqueue(GalviVioResponses.callback(listener));
    }
}
