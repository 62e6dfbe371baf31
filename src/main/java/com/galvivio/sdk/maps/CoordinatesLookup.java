/*
 * Describes one coordinates request against GetCoordinatesService. builder() presets the base URL
 * from the maps.url entry, and addEloc collects identifiers. build() checks the API key and the
 * list before handing the joined string to the generated builder. Once built, initializeCall
 * creates the Retrofit call from elocs(), and enqueueCall passes straight through to the base
 * class.
 */
package com.galvivio.sdk.maps;

import com.google.auto.value.AutoValue;
import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.GalviVioService;
import com.weldazo.services.api.ServicesException;
import com.weldazo.services.utils.GalviVioUtils;

import java.util.ArrayList;
import java.util.List;

import client.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * AutoValue generates the concrete class; several elocs travel as one comma-separated string.
 */
@AutoValue
abstract class CoordinatesLookup extends GalviVioService<CoordinateResponse,
    GetCoordinatesService> {

  public static CoordinatesRequestBuilder builder() {
    // The base URL is set here, so callers only add elocs before calling build().
    return new AutoValue_CoordinatesLookup.Builder().setBaseUrl(RetrofitClient.baseUrl("maps.url"));
  }

  public CoordinatesLookup() {
    super(GetCoordinatesService.class);
  }

  abstract String elocs();

  @Override
  protected abstract String baseUrl();

  @Override
  public void enqueueCall(Callback<CoordinateResponse> callback) {
    super.enqueueCall(callback);
  }

  @Override
  protected Call<CoordinateResponse> initializeCall() {
    // The joined elocs string is the only argument passed to the service call.
    return getService(true).getCall(elocs());
  }

  @AutoValue.Builder
  public abstract static class CoordinatesRequestBuilder {

    /**
     * Elocs collect here across addEloc calls and reach the generated builder only as the joined
     * string set in build().
     */
    private List<String> elocs;

    public CoordinatesRequestBuilder() {
      elocs = new ArrayList<>();
    }

    abstract CoordinatesRequestBuilder setElocs(String elocs);

    abstract CoordinatesRequestBuilder setBaseUrl(String baseUrl);

    abstract CoordinatesLookup autoBuild();

    public CoordinatesLookup build() {
      // The key check runs before the eloc check, so a bad key is reported even when no elocs were
      // added.
      if (!GalviVioUtils.isAccessTokenValid(GalviVioAccountManager.getInstance().getRestAPIKey())) {
        throw new ServicesException("Using GalviVio Services requires setting a valid rest API key.");
      }
      // An empty list is rejected here, so every built lookup carries at least one eloc.
      if (elocs == null || elocs.size() == 0) {
        throw new ServicesException("At least one eloc must be provided with your API request.");
      }
      // For example, adding "A" then "B" sets elocs to "A,B".
      setElocs(GalviVioUtils.join(",", elocs.toArray()));
      return autoBuild();
    }

    /**
     * Each call appends without any null or duplicate check.
     */
    public CoordinatesRequestBuilder addEloc(String eloc) {
      this.elocs.add(eloc);
      return this;
    }
  }
}
