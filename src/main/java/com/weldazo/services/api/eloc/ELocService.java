/*
 * Declares the Retrofit GET for place details, with the REST key as a URL path segment and the
 * eLoc sent as place_id.
 */
package com.weldazo.services.api.eloc;

import retrofit2.Call;

import com.weldazo.services.api.PlaceResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ELocService {

    @GET("{restAPIKey}/place_detail")
    Call<PlaceResponse> getCall(@Path("restAPIKey") String restAPIKey,@Query("place_id") String eLoc);
}
