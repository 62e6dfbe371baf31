// Stand-in for the map SDK's licensing parameter flags (not served by any registry).
package com.weldazo.services.api.whoami.model;

import com.google.gson.annotations.SerializedName;

public class LicensingParams {

    @SerializedName("clusterDevice")
    private Boolean clusterDevice;
    @SerializedName("deviceFingerprint")
    private Boolean deviceFingerprint;
    @SerializedName("vin")
    private Boolean vin;
    @SerializedName("userId")
    private Boolean userId;

    public Boolean getClusterDevice() {
        return clusterDevice;
    }

    public Boolean getDeviceFingerprint() {
        return deviceFingerprint;
    }

    public Boolean getVin() {
        return vin;
    }

    public Boolean getUserId() {
        return userId;
    }
}
