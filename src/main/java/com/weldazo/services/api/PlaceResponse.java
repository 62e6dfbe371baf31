/*
 * Gson model for a place lookup reply. The JSON keys version, responseCode and results are bound
 * to these fields, and each result is parsed into a Place.
 */
package com.weldazo.services.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class will parse response. json result to user defined objects
 */
@Keep
public class PlaceResponse {

    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("responseCode")
    @Expose
    private long responseCode;
    /**
     * Bound to the JSON key results, not places. The list stays null when that key is missing.
     */
    @SerializedName("results")
    @Expose
    private List<Place> places = null;

    public List<Place> getPlaces() {
        return places;
    }

    public long getResponseCode() {
        return responseCode;
    }

    public String getVersion() {
        return version;
    }

    public void setPlaces(List<Place> places) {
        this.places = places;
    }

    public void setResponseCode(long responseCode) {
        this.responseCode = responseCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
