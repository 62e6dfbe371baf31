// Stand-in for the map SDK's POI-along-route answer model (not served by any registry).
package com.weldazo.services.api.alongroute.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class POIAlongRouteResponse {

    @SerializedName("suggestedPOIs")
    private List<JsonObject> suggestedPOIs;
}
