// Stand-in for the map SDK's licensing answer (not served by any registry).
package com.weldazo.services.api.whoami.model;

import com.google.gson.annotations.SerializedName;

public class LicensingResponse {

    @SerializedName("userLoginRequired")
    private Boolean userLoginRequired;
    @SerializedName("header")
    private LicensingHeader licensingHeader;
    @SerializedName("params")
    private LicensingParams licensingParams;

    public Boolean isUserLoginRequired() {
        return userLoginRequired;
    }

    public LicensingHeader getLicensingHeader() {
        return licensingHeader;
    }

    public LicensingParams getLicensingParams() {
        return licensingParams;
    }
}
