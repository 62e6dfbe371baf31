// Stand-in for the map SDK's autosuggest manager (not served by any registry): results mapped by GalviVioResponses.
package com.weldazo.services.api.autosuggest;

import com.weldazo.services.api.GalviVioResponses;
import com.weldazo.services.api.OnResponseCallback;
import com.weldazo.services.api.autosuggest.model.AutoSuggestAtlasResponse;

public class GalviVioAutosuggestManager {

    private final GalviVioAutoSuggest request;

    private GalviVioAutosuggestManager(GalviVioAutoSuggest request) {
        this.request = request;
    }

    public static GalviVioAutosuggestManager newInstance(GalviVioAutoSuggest request) {
        return new GalviVioAutosuggestManager(request);
    }

    public void call(final OnResponseCallback<AutoSuggestAtlasResponse> listener) {
        request.enqueue(GalviVioResponses.callback(listener));
    }
}
