// Stand-in for the map SDK's licensing (whoami) request (not served by any registry): asks the licence server
// set in servers.properties (licence.url) through the plain client. That stand-in server always refuses.
package com.weldazo.services.api.whoami;

import com.weldazo.services.api.GalviVioService;
import com.weldazo.services.api.whoami.model.LicensingResponse;

import client.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;

public class GalviVioLicensing extends GalviVioService<LicensingResponse, GalviVioLicensing.LicensingService> {

    public interface LicensingService {
        @GET("whoami")
        Call<LicensingResponse> getCall();
    }

    private final String baseUrl;

    private GalviVioLicensing(String baseUrl) {
        super(LicensingService.class);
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
    protected Call<LicensingResponse> initializeCall() {
        return getService(false).getCall();
    }

    @Override
    public void enqueueCall(Callback<LicensingResponse> callback) {
        super.enqueueCall(callback);
    }

    public static class Builder {
        public GalviVioLicensing build() {
            return new GalviVioLicensing(RetrofitClient.baseUrl("licence.url"));
        }
    }
}
