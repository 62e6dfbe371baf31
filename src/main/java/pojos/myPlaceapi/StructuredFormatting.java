/*
 * Splits a suggestion into its main text and its secondary text; either stays null when the reply
 * leaves it out.
 */
package pojos.myPlaceapi;

import com.google.gson.annotations.SerializedName;

public class StructuredFormatting {
    @SerializedName("main_text")
    private String mainText;
    @SerializedName("secondary_text")
    private String secondaryText;

    public String getMainText() {
        return mainText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }
}
