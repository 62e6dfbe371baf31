// Stand-in for the map SDK's account store (not served by any registry): holds the REST API key, the
// OAuth access and refresh tokens and the region that the SDK's requests and interceptors read.
package com.weldazo.services.account;

public class GalviVioAccountManager {

    private static GalviVioAccountManager instance;
    private String restAPIKey;
    private String accessToken;
    private String refreshToken;
    private String region;

    public static synchronized GalviVioAccountManager getInstance() {
        if (instance == null) {
            instance = new GalviVioAccountManager();
        }
        return instance;
    }

    public String getRestAPIKey() {
        return restAPIKey;
    }

    public void setRestAPIKey(String restAPIKey) {
        this.restAPIKey = restAPIKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken, Long expiresAt) {
        this.refreshToken = refreshToken;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
