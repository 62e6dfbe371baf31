// Stand-in for the map SDK's nearby-reports request (not served by any registry), in GalviVioELoc's pattern:
// the REST key is checked, the box goes as query parameters through the login client (licensing first) to the
// maps server set in servers.properties (maps.url).
package com.weldazo.services.api.event.nearby;

import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.GalviVioService;
import com.weldazo.services.api.ServicesException;
import com.weldazo.services.api.event.nearby.model.NearbyReportResponse;
import com.weldazo.services.utils.GalviVioUtils;

import java.io.IOException;

import client.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalviVioNearbyReport extends GalviVioService<NearbyReportResponse, NearbyReportService> {

    private final String baseUrl;
    private final double minX, minY, maxX, maxY;

    private GalviVioNearbyReport(String baseUrl, double minX, double minY, double maxX, double maxY) {
        super(NearbyReportService.class);
        this.baseUrl = baseUrl;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected String baseUrl() {
        return baseUrl;
    }

    @Override
    protected Call<NearbyReportResponse> initializeCall() {
        return getLoginService(false).getCall(minX, minY, maxX, maxY);
    }

    void enqueue(Callback<NearbyReportResponse> callback) {
        enqueueCall(callback);
    }

    void cancel() {
        cancelCall();
    }

    Response<NearbyReportResponse> execute() {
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
        private double minX, minY, maxX, maxY;

        public Builder box(double minX, double minY, double maxX, double maxY) {
            this.minX = minX;
            this.minY = minY;
            this.maxX = maxX;
            this.maxY = maxY;
            return this;
        }

        public GalviVioNearbyReport build() {
            if (!GalviVioUtils.isAccessTokenValid(GalviVioAccountManager.getInstance().getRestAPIKey())) {
                throw new ServicesException("Using GalviVio Services requires setting a valid rest API key.");
            }
            return new GalviVioNearbyReport(RetrofitClient.baseUrl("maps.url"), minX, minY, maxX, maxY);
        }
    }
}
