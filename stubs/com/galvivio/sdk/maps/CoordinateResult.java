// Stand-in for the map SDK's eLoc coordinate result model (not served by any registry).
package com.galvivio.sdk.maps;

import com.google.gson.annotations.SerializedName;

class CoordinateResult {

    @SerializedName("eLoc")
    private String eloc;
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;

    String getEloc() {
        return eloc;
    }

    Double getLatitude() {
        return latitude;
    }

    Double getLongitude() {
        return longitude;
    }
}
