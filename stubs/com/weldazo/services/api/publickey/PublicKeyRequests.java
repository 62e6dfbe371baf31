// Stand-in for the map SDK's signing-key request (not served by any registry): asks the licence server set in
// servers.properties (licence.url) through the plain client.
package com.weldazo.services.api.publickey;

import com.weldazo.services.api.GalviVioService;
import com.weldazo.services.api.publickey.model.PublicKeyResponse;

import client.RetrofitClient;
import retrofit2.Call;
import retrofit2.http.GET;

public class PublicKeyRequests {

    private static final PublicKeyRequests instance = new PublicKeyRequests();

    public interface PublicKeyService {
        @GET("publickey")
        Call<PublicKeyResponse> getCall();
    }

    public static PublicKeyRequests getInstance() {
        return instance;
    }

    public PublicKeyCall newCall() {
        return new PublicKeyCall(RetrofitClient.baseUrl("licence.url"));
    }

    public static class PublicKeyCall extends GalviVioService<PublicKeyResponse, PublicKeyService> {

        private final String baseUrl;

        PublicKeyCall(String baseUrl) {
            super(PublicKeyService.class);
            this.baseUrl = baseUrl;
        }

        @Override
        protected String baseUrl() {
            return baseUrl;
        }

        @Override
        protected Call<PublicKeyResponse> initializeCall() {
            return getService(false).getCall();
        }
    }
}
