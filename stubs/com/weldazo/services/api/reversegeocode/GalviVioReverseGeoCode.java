// Stand-in for the map SDK's reverse-geocode request (not served by any registry), in GalviVioELoc's pattern:
// the REST key is checked, the point goes through the login client (licensing first) to the maps server set
// in servers.properties (maps.url).
package com.weldazo.services.api.reversegeocode;

import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.GalviVioService;
import com.weldazo.services.api.PlaceResponse;
import com.weldazo.services.api.ServicesException;
import com.weldazo.services.utils.GalviVioUtils;

import client.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GalviVioReverseGeoCode extends GalviVioService<PlaceResponse, GalviVioReverseGeoCode.ReverseGeoCodeService> {

    public interface ReverseGeoCodeService {
        @GET("{restAPIKey}/rev_geocode")
        Call<PlaceResponse> getCall(@Path("restAPIKey") String restAPIKey, @Query("lat") double lat, @Query("lng") double lng);
    }

    private final String baseUrl;
    private final double latitude, longitude;

    private GalviVioReverseGeoCode(String baseUrl, double latitude, double longitude) {
        super(ReverseGeoCodeService.class);
        this.baseUrl = baseUrl;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected String baseUrl() {
        return baseUrl;
    }

    @Override
    protected Call<PlaceResponse> initializeCall() {
        return getLoginService(false).getCall(GalviVioAccountManager.getInstance().getRestAPIKey(), latitude, longitude);
    }

    void enqueue(Callback<PlaceResponse> callback) {
        enqueueCall(callback);
    }

    public static class Builder {
        private Double latitude, longitude;

        public Builder setLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public GalviVioReverseGeoCode build() {
            if (!GalviVioUtils.isAccessTokenValid(GalviVioAccountManager.getInstance().getRestAPIKey())) {
                throw new ServicesException("Using GalviVio Services requires setting a valid rest API key.");
            }
            if (latitude == null || longitude == null) {
                throw new ServicesException("Please pass a valid location");
            }
            return new GalviVioReverseGeoCode(RetrofitClient.baseUrl("maps.url"), latitude, longitude);
        }
    }
}
