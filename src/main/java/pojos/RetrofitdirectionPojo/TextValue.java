package pojos.RetrofitdirectionPojo;

import com.google.gson.annotations.SerializedName;

/**
 * A display text paired with its integer value, for example a distance or a duration.
 */
public class TextValue {
    @SerializedName("text")
    String text;
    @SerializedName("value")
    int value;
}
