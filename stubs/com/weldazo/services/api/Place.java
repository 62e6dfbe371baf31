// Stand-in for the map SDK's place model (not served by any registry): the fields read from a place result.
package com.weldazo.services.api;

import com.google.gson.annotations.SerializedName;

public class Place {

    @SerializedName("formattedAddress")
    private String formattedAddress;
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
