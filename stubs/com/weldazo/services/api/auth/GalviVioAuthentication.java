// Stand-in for the map SDK's OAuth token request (not served by any registry): asks the licence server set
// in servers.properties (licence.url) for an access token through the plain client.
package com.weldazo.services.api.auth;

import com.weldazo.services.api.GalviVioService;
import com.weldazo.services.api.auth.model.AtlasAuthToken;

import java.io.IOException;

import client.RetrofitClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class GalviVioAuthentication extends GalviVioService<AtlasAuthToken, GalviVioAuthentication.AuthService> {

    public interface AuthService {
        @POST("oauth/token")
        @FormUrlEncoded
        Call<AtlasAuthToken> getCall(@Field("grant_type") String grantType);
    }

    private final String baseUrl;

    private GalviVioAuthentication(String baseUrl) {
        super(AuthService.class);
        this.baseUrl = baseUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected String baseUrl() {
        return baseUrl;
    }

    @Override
    protected Call<AtlasAuthToken> initializeCall() {
        return getService(false).getCall("client_credentials");
    }

    @Override
    public Response<AtlasAuthToken> executeCall() throws IOException {
        return super.executeCall();
    }

    public static class Builder {
        public GalviVioAuthentication build() {
            return new GalviVioAuthentication(RetrofitClient.baseUrl("licence.url"));
        }
    }
}
