// Stand-in for the map SDK's text search manager (not served by any registry): results mapped by GalviVioResponses.
package com.weldazo.services.api.textsearch;

import com.weldazo.services.api.GalviVioResponses;
import com.weldazo.services.api.OnResponseCallback;
import com.weldazo.services.api.autosuggest.model.AutoSuggestAtlasResponse;

public class GalviVioTextSearchManager {

    private final GalviVioTextSearch request;

    private GalviVioTextSearchManager(GalviVioTextSearch request) {
        this.request = request;
    }

    public static GalviVioTextSearchManager newInstance(GalviVioTextSearch request) {
        return new GalviVioTextSearchManager(request);
    }

    public void call(final OnResponseCallback<AutoSuggestAtlasResponse> listener) {
        request.enqueue(GalviVioResponses.callback(listener));
    }
}
