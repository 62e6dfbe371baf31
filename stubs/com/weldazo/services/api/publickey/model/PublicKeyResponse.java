// Stand-in for the map SDK's signing-key answer (not served by any registry).
package com.weldazo.services.api.publickey.model;

import com.google.gson.annotations.SerializedName;

public class PublicKeyResponse {

    @SerializedName("secretKey")
    private String secretKey;
    @SerializedName("expiresAfter")
    private long expiresAfter;

    public String getSecretKey() {
        return secretKey;
    }

    public long getExpiresAfter() {
        return expiresAfter;
    }
}
