/*
 * Gson fills message from the "message" field of an error body.
 */
package pojos;

import com.google.gson.annotations.SerializedName;

public class ApiError {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
