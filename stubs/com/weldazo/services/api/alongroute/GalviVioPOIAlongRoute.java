// Stand-in for the map SDK's POI-along-route request (not served by any registry), in GalviVioELoc's pattern:
// the REST key is checked, the route path, category and buffer go as form fields through the login client
// (licensing first) to the maps server set in servers.properties (maps.url).
package com.weldazo.services.api.alongroute;

import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.GalviVioService;
import com.weldazo.services.api.ServicesException;
import com.weldazo.services.api.alongroute.models.POIAlongRouteResponse;
import com.weldazo.services.utils.GalviVioUtils;

import java.io.IOException;
import java.util.HashMap;

import client.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalviVioPOIAlongRoute extends GalviVioService<POIAlongRouteResponse, POIAlongRouteService> {

    private final String baseUrl;
    private final HashMap<String, Object> params;

    private GalviVioPOIAlongRoute(String baseUrl, HashMap<String, Object> params) {
        super(POIAlongRouteService.class);
        this.baseUrl = baseUrl;
        this.params = params;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected String baseUrl() {
        return baseUrl;
    }

    @Override
    protected Call<POIAlongRouteResponse> initializeCall() {
        return getLoginService(false).getCall(params);
    }

    void enqueue(Callback<POIAlongRouteResponse> callback) {
        enqueueCall(callback);
    }

    void cancel() {
        cancelCall();
    }

    Response<POIAlongRouteResponse> execute() {
        try {
            return executeCall();
        } catch (IOException e) {
            throw new ServicesException(e.getMessage());
        }
    }

    boolean executed() {
        return isExecuted();
    }

    public static class Builder {
        private String path;
        private String category;
        private Integer buffer;

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder buffer(int buffer) {
            this.buffer = buffer;
            return this;
        }

        public GalviVioPOIAlongRoute build() {
            if (!GalviVioUtils.isAccessTokenValid(GalviVioAccountManager.getInstance().getRestAPIKey())) {
                throw new ServicesException("Using GalviVio Services requires setting a valid rest API key.");
            }
            if (GalviVioUtils.isEmpty(path)) {
                throw new ServicesException("Please pass a valid route path");
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("path", path);
            if (category != null) {
                params.put("category", category);
            }
            if (buffer != null) {
                params.put("buffer", buffer);
            }
            return new GalviVioPOIAlongRoute(RetrofitClient.baseUrl("maps.url"), params);
        }
    }
}
