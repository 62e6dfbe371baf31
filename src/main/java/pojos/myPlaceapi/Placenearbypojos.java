/*
 * Gson target for autocomplete results. predictions starts as an empty list, so a reply without
 * that field still gives callers a list, but an explicit JSON null sets it to null.
 */
package pojos.myPlaceapi;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Placenearbypojos {
    @SerializedName("predictions")
    private List<Prediction> predictions = new ArrayList<>();
    @SerializedName("status")
    private String status;

    public List<Prediction> getPredictions() {
        return predictions;
    }

    public String getStatus() {
        return status;
    }
}
