/*
 * One autocomplete suggestion: the full description text, the place id used for the follow-up
 * lookup by place_id, and the structured main and secondary parts.
 */
package pojos.myPlaceapi;

import com.google.gson.annotations.SerializedName;

public class Prediction {
    @SerializedName("description")
    private String description;
    @SerializedName("place_id")
    private String placeId;
    @SerializedName("structured_formatting")
    private StructuredFormatting structuredFormatting;

    public String getDescription() {
        return description;
    }

    public String getPlaceId() {
        return placeId;
    }

    public StructuredFormatting getStructuredFormatting() {
        return structuredFormatting;
    }
}
