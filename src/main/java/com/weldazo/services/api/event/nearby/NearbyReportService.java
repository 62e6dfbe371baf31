/*
 * Declares the Retrofit GET for reports inside a bounding box, sending the four corner coordinates
 * as the minX, minY, maxX and maxY query parameters.
 */
package com.weldazo.services.api.event.nearby;

import retrofit2.Call;

import com.weldazo.services.api.event.nearby.model.NearbyReportResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NearbyReportService {

    /**
     * The box runs from minX/minY to maxX/maxY.
     */
    @GET("apis/O2O/action/report/nearby")
    Call<NearbyReportResponse> getCall(@Query("minX") double minX, @Query("minY") double minY,
                                      @Query("maxX") double maxX, @Query("maxY") double maxY);
}
