// Stand-in for the map SDK's nearby report model (not served by any registry).
package com.weldazo.services.api.event.nearby.model;

import com.google.gson.annotations.SerializedName;

public class NearbyReport {

    @SerializedName("id")
    private String id;
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;
}
