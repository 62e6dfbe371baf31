/*
 * Gson model for the nearby reports reply: the JSON 'reports' array maps to a list of
 * NearbyReport, which stays null when the key is absent.
 */
package com.weldazo.services.api.event.nearby.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class NearbyReportResponse {

    @SerializedName("reports")
    @Expose
    private List<NearbyReport> nearbyReports = null;

    public List<NearbyReport> getReports() {
        return nearbyReports;
    }

    public void setReports(List<NearbyReport> nearbyReports) {
        this.nearbyReports = nearbyReports;
    }

}
