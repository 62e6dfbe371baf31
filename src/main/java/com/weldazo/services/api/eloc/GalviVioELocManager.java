/*
 * Wraps one built GalviVioELoc request and turns its Retrofit results into OnResponseCallback
 * calls. call() enqueues the request and maps each outcome to onSuccess or to onError with a code
 * and message. execute() returns only the body of the response from the wrapped execute. cancel()
 * and isExecuted() pass straight through to the wrapped request.
 */
package com.weldazo.services.api.eloc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.weldazo.services.api.OnResponseCallback;
import com.weldazo.services.api.PlaceResponse;

import java.net.UnknownHostException;
import java.util.Map;

@Keep
public class GalviVioELocManager {

    /**
     * Set by the private constructor; all four public methods act on this one request object.
     */
    private GalviVioELoc galviVioELoc;

    private GalviVioELocManager(GalviVioELoc galviVioELoc){
        this.galviVioELoc=galviVioELoc;
    }

    /**
     * The only way to create a manager; it adds no checks of its own, so a null argument makes
     * each later method throw NullPointerException.
     */
    public static GalviVioELocManager newInstance(GalviVioELoc dynamicPin){
        return new GalviVioELocManager(dynamicPin);
    }

    public void call(final OnResponseCallback<PlaceResponse> listener) {
        galviVioELoc.enqueue(new Callback<PlaceResponse>() {
            @Override
            public void onResponse(Call<PlaceResponse> call, Response<PlaceResponse> response) {
                // Only exactly 200 counts as success, so other 2xx codes such as 204 take the
                // error path below.
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    // Error text sources are tried in order: a 'message' response header, then an
                    // 'error' key in the JSON error body, then the HTTP reason phrase.
                    if (response.headers().get("message") != null) {
                        listener.onError(response.code(), response.headers().get("message"));
                    } else if (response.errorBody() != null) {
                        try {
                            // string() consumes the error body, and Gson reads it as a generic
                            // Map; e.g. a 404 with body {'error':'not found'} and no message
                            // header reports onError(404, 'not found').
                            Map m = new Gson().fromJson(response.errorBody().string(), Map.class);
                            if (m != null && m.containsKey("error")) {
                                listener.onError(response.code(), (String) m.get("error"));
                            } else {
                                listener.onError(response.code(), response.message());
                            }
                        } catch (Exception e) {
                            // Reached for a body that cannot be read or parsed, or an 'error'
                            // value that is not a String because the cast then throws; the reason
                            // phrase is reported instead.
                            e.printStackTrace();
                            listener.onError(response.code(), response.message());
                        }
                    } else {
                        listener.onError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaceResponse> call, Throwable throwable) {
                // Transport failures get codes 0, 1 or 2 instead of an HTTP status: 0 for a
                // cancelled call, 1 for an unknown host, 2 for anything else; cancellation is
                // checked first, so it wins over the other cases.
                if (call.isCanceled()) {
                    listener.onError(0, throwable.getMessage());
                } else if (throwable instanceof UnknownHostException) {
                    listener.onError(1, throwable.getMessage());
                } else {
                    listener.onError(2, throwable.getMessage());
                }
            }
        });
    }

    public void cancel(){
        galviVioELoc.cancel();
    }

    /**
     * Returns null when the response has no body, which Retrofit gives for non-2xx replies;
     * failures here are not mapped to onError.
     */
    public PlaceResponse execute() {
        return galviVioELoc.execute().body();
    }

    public boolean isExecuted() {
        return galviVioELoc.executed();
    }
}
