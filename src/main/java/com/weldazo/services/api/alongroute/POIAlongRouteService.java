package com.weldazo.services.api.alongroute;

import com.weldazo.services.api.alongroute.models.POIAlongRouteResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service for the POI along route API.
 */

public interface POIAlongRouteService {
  /**
   * The params are sent as form-encoded body fields.
   */
  @POST("api/places/along_route")
  @FormUrlEncoded
  Call<POIAlongRouteResponse> getCall(@FieldMap HashMap<String, Object> params);
}
