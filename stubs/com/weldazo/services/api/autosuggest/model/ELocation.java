// Stand-in for the map SDK's suggested-place model (not served by any registry).
package com.weldazo.services.api.autosuggest.model;

public class ELocation {

    public String latitude;
    public String longitude;
    public String placeName;
    public String placeAddress;
    public String poiId;
    public Double entryLatitude;
    public Double entryLongitude;

    public String getPlaceId() {
        return poiId;
    }
}
