// Stand-in for the map SDK's licensing session (not served by any registry): the flags the licensing answer
// sets and the signing key the interceptors read.
package com.weldazo.services.api;

public class PublicKeySession {

    private static PublicKeySession instance;

    public Boolean msSeh;
    public Boolean dh;
    public Boolean userLoginRequired;
    public Boolean clusterDevice;
    public Boolean deviceFingerprint;
    public Boolean vin;
    public Boolean userId;
    public ITokenRepo tokenRepo = new TokenRepository();
    private String secretKey;
    private long expiresAfter;

    public static synchronized PublicKeySession getInstance() {
        if (instance == null) {
            instance = new PublicKeySession();
        }
        return instance;
    }

    public Boolean isUserLoginRequired() {
        return userLoginRequired;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public long getExpiresAfter() {
        return expiresAfter;
    }

    public void setExpiresAfter(long expiresAfter) {
        this.expiresAfter = expiresAfter;
    }

    public boolean shouldClearAccessToken() {
        return Boolean.TRUE.equals(userLoginRequired);
    }
}
