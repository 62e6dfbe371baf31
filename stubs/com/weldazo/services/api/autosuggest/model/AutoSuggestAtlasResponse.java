// Stand-in for the map SDK's autosuggest/text-search answer model (not served by any registry).
package com.weldazo.services.api.autosuggest.model;

import java.util.ArrayList;

public class AutoSuggestAtlasResponse {

    private ArrayList<ELocation> suggestedLocations = new ArrayList<>();

    public ArrayList<ELocation> getSuggestedLocations() {
        return suggestedLocations;
    }
}
