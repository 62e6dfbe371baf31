// Stand-in for the map SDK's OAuth token model (not served by any registry).
package com.weldazo.services.api.auth.model;

import com.google.gson.annotations.SerializedName;

public class AtlasAuthToken {

    @SerializedName("access_token")
    public String accessToken;
}
