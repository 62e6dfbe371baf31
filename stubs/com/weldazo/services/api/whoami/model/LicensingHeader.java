// Stand-in for the map SDK's licensing header flags (not served by any registry).
package com.weldazo.services.api.whoami.model;

import com.google.gson.annotations.SerializedName;

public class LicensingHeader {

    @SerializedName("x-ms-seh")
    private Boolean xMsSeh;
    @SerializedName("x-dh")
    private Boolean xDh;

    public Boolean getxMsSeh() {
        return xMsSeh;
    }

    public Boolean getxDh() {
        return xDh;
    }
}
