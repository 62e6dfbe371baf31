package com.weldazo.services.api.eloc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.annotation.Keep;

import com.google.auto.value.AutoValue;
import com.google.gson.GsonBuilder;
import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.GalviVioService;
import com.weldazo.services.api.PlaceResponse;
import com.weldazo.services.api.ServicesException;
import com.weldazo.services.utils.GalviVioUtils;

import java.io.IOException;

import client.RetrofitClient;

/**
 * Fetches the place details of an eLoc from the GalviVio place detail API.
 */
@Keep
@AutoValue
public abstract class GalviVioELoc extends GalviVioService<PlaceResponse, ELocService> {

    protected GalviVioELoc() {
        super(ELocService.class);
    }

    /**
     * Get a new builder with the default base URL set.
     *
     * @return a new builder
     */
    public static Builder builder() {
        // The trailing slash is needed so that the relative "{restAPIKey}/place_detail" path is
        // added after "v1" and does not replace it.
        return new AutoValue_GalviVioELoc.Builder().baseUrl(RetrofitClient.baseUrl("maps.url"));
    }

    abstract String eLoc();

    @Override
    protected abstract String baseUrl();

    @Override
    protected GsonBuilder getGsonBuilder() {
        return new GsonBuilder();
    }

    @Override
    protected Call<PlaceResponse> initializeCall() {
        // The key is read when the call is made, not when the object is built, so the request uses
        // the key held at that moment.
        return getLoginService(false).getCall(GalviVioAccountManager.getInstance().getRestAPIKey(),eLoc());
    }

    void enqueue(Callback<PlaceResponse> callback) {
        enqueueCall(callback);
    }

    void cancel() {
        cancelCall();
    }

    Response<PlaceResponse> execute() {
        try {
            return super.executeCall();
        } catch (IOException e) {
            throw new ServicesException(e.getMessage());
        }
    }

    boolean executed() {
        return super.isExecuted();
    }

    @Keep
    @AutoValue.Builder
    public abstract static class Builder {

        /**
         * setELoc stores the eLoc here, and build() copies it into the generated builder after
         * checking it.
         */
        private String eLoc;

        abstract Builder eLoc(String autoSuggestQuery);
        public abstract Builder baseUrl(String baseUrl);

        public String getELoc() {
            return eLoc;
        }

        public Builder setELoc(String eLoc) {
            this.eLoc = eLoc;
            return this;
        }

        /**
         * Build a new instance of the GalviVio with the builder variables
         * that have been set.
         *
         * @return GalviVio constructed client
         */
        public GalviVioELoc build() {

            // Check to see that a valid rest API key has been set.
            if (!GalviVioUtils.isAccessTokenValid(GalviVioAccountManager.getInstance().getRestAPIKey())) {
                // The key is checked first, so a missing key is reported even when the eLoc is
                // missing too.
                throw new ServicesException("Using GalviVio Services requires setting a valid rest API key.");
            }

            // An empty eLoc is rejected here, before any request exists.
            if (GalviVioUtils.isEmpty(eLoc)) {
                throw new ServicesException("Please pass valid eLoc");
            }

            // This must run before autoBuild(), because without it the generated builder has no
            // eLoc and fails on the missing property.
            eLoc(eLoc);
            return autoBuild();
        }

        abstract GalviVioELoc autoBuild();
    }
}
