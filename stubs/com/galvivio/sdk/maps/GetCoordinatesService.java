// Stand-in for the map SDK's eLoc coordinates Retrofit service (not served by any registry).
package com.galvivio.sdk.maps;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface GetCoordinatesService {

    @GET("coordinates")
    Call<CoordinateResponse> getCall(@Query("eLoc") String elocs);
}
