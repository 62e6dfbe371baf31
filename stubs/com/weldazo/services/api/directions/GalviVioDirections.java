// Stand-in for the map SDK's directions request (not served by any registry), in GalviVioELoc's pattern: the
// REST key is checked, origin;waypoints;destination go through the login client (licensing first) to the maps
// server set in servers.properties (maps.url).
package com.weldazo.services.api.directions;

import com.galvivio.sdk.geojson.Point;
import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.GalviVioService;
import com.weldazo.services.api.ServicesException;
import com.weldazo.services.api.directions.models.DirectionsResponse;
import com.weldazo.services.utils.GalviVioUtils;

import java.util.ArrayList;
import java.util.List;

import client.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GalviVioDirections extends GalviVioService<DirectionsResponse, GalviVioDirections.DirectionsService> {

    public interface DirectionsService {
        @GET("{restAPIKey}/{resource}/{profile}/{coordinates}")
        Call<DirectionsResponse> getCall(@Path("restAPIKey") String restAPIKey, @Path("resource") String resource, @Path("profile") String profile,
                                         @Path(value = "coordinates", encoded = true) String coordinates,
                                         @Query("steps") Boolean steps, @Query("overview") String overview,
                                         @Query("annotations") String annotations, @Query("alternatives") Boolean alternatives,
                                         @Query("deviceID") String deviceId);
    }

    private final String baseUrl;
    private final String profile;
    private final String coordinates;
    private final Boolean steps;
    private final String overview;
    private final String annotations;
    private final Boolean alternatives;
    private final String deviceId;
    private final String resource;

    private GalviVioDirections(String baseUrl, String resource, String profile, String coordinates, Boolean steps, String overview,
                               String annotations, Boolean alternatives, String deviceId) {
        super(DirectionsService.class);
        this.baseUrl = baseUrl;
        this.profile = profile;
        this.coordinates = coordinates;
        this.steps = steps;
        this.overview = overview;
        this.annotations = annotations;
        this.alternatives = alternatives;
        this.deviceId = deviceId;
        this.resource = resource;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected String baseUrl() {
        return baseUrl;
    }

    @Override
    protected Call<DirectionsResponse> initializeCall() {
        return getLoginService(false).getCall(GalviVioAccountManager.getInstance().getRestAPIKey(), resource, profile, coordinates, steps, overview, annotations, alternatives, deviceId);
    }

    void enqueue(Callback<DirectionsResponse> callback) {
        enqueueCall(callback);
    }

    public static class Builder {
        private Point origin;
        private String destination;
        private final List<String> waypoints = new ArrayList<>();
        private String profile = "driving";
        private Boolean steps;
        private String overview;
        private String[] annotations;
        private String resource;
        private Boolean alternatives;
        private boolean routeRefresh;
        private String deviceId;

        public Builder annotations(String... annotations) {
            this.annotations = annotations;
            return this;
        }

        public Builder resource(String resource) {
            this.resource = resource;
            return this;
        }

        public Builder alternatives(Boolean alternatives) {
            this.alternatives = alternatives;
            return this;
        }

        public Builder routeRefresh(boolean routeRefresh) {
            this.routeRefresh = routeRefresh;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder origin(Point origin) {
            this.origin = origin;
            return this;
        }

        public Builder destination(String destination) {
            this.destination = destination;
            return this;
        }

        public Builder addWaypoint(String waypoint) {
            waypoints.add(waypoint);
            return this;
        }

        public Builder profile(String profile) {
            this.profile = profile;
            return this;
        }

        public Builder steps(Boolean steps) {
            this.steps = steps;
            return this;
        }

        public Builder overview(String overview) {
            this.overview = overview;
            return this;
        }

        public GalviVioDirections build() {
            if (!GalviVioUtils.isAccessTokenValid(GalviVioAccountManager.getInstance().getRestAPIKey())) {
                throw new ServicesException("Using GalviVio Services requires setting a valid rest API key.");
            }
            if (origin == null || GalviVioUtils.isEmpty(destination)) {
                throw new ServicesException("An origin and a destination are required.");
            }
            List<String> points = new ArrayList<>();
            points.add(origin.longitude() + "," + origin.latitude());
            points.addAll(waypoints);
            points.add(destination);
            return new GalviVioDirections(RetrofitClient.baseUrl("maps.url"), resource == null ? "route_adv" : resource, profile,
                    GalviVioUtils.join(";", points.toArray()), steps, overview,
                    annotations == null ? null : GalviVioUtils.join(",", annotations), alternatives, deviceId);
        }
    }
}
