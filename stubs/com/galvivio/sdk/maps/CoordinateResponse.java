// Stand-in for the map SDK's eLoc coordinates answer model (not served by any registry).
package com.galvivio.sdk.maps;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class CoordinateResponse {

    @SerializedName("copResults")
    private List<CoordinateResult> results;

    List<CoordinateResult> getResults() {
        return results;
    }
}
