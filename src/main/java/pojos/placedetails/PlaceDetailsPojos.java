/*
 * Top-level Gson model of a place lookup reply: the list of results and the reply's status string.
 */
package pojos.placedetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlaceDetailsPojos {
    /**
     * The list starts empty, so getResults is not null when the reply leaves out the results key.
     */
    @SerializedName("results")
    private List<Result> results = new ArrayList<>();
    @SerializedName("status")
    private String status;

    public List<Result> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
