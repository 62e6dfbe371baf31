/*
 * Wraps a GalviVioNearbyReport request and adapts its outcome to OnResponseCallback. call()
 * enqueues the request, then sends a 200 reply's body to onSuccess and every other reply or
 * transport failure to onError with a numeric code and a message. execute(), cancel() and
 * isExecuted() delegate straight to the wrapped request, with execute() keeping only the response
 * body.
 */
package com.weldazo.services.api.event.nearby;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.weldazo.services.api.OnResponseCallback;
import com.weldazo.services.api.event.nearby.model.NearbyReportResponse;

import java.net.UnknownHostException;
import java.util.Map;

@Keep
public class GalviVioNearbyReportManager {

    /**
     * The request every public method delegates to; it is fixed at construction.
     */
    private GalviVioNearbyReport galviVioNearbyReport;

    private GalviVioNearbyReportManager(GalviVioNearbyReport galviVioNearbyReport){
        this.galviVioNearbyReport=galviVioNearbyReport;
    }

    public static GalviVioNearbyReportManager newInstance(GalviVioNearbyReport dynamicPin){
        return new GalviVioNearbyReportManager(dynamicPin);
    }

    /**
     * Each branch below calls the listener once, through either onSuccess or onError.
     */
    public void call(final OnResponseCallback<NearbyReportResponse> listener) {
        galviVioNearbyReport.enqueue(new Callback<NearbyReportResponse>() {
            @Override
            public void onResponse(Call<NearbyReportResponse> call, Response<NearbyReportResponse> response) {
                // Success needs status 200 exactly; a 201 or 204 reaches onError with its own
                // code.
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else {
                    // The header message takes priority over any body, so a reply with both
                    // reports only the header text.
                    if (response.headers().get("message") != null) {
                        listener.onError(response.code(), response.headers().get("message"));
                    } else if (response.errorBody() != null) {
                        try {
                            // string() consumes the error body; the JSON is read into a raw Map
                            // only to pick out the 'error' key, e.g. {'error':'bad box'} on a 400
                            // gives onError(400, 'bad box').
                            Map m = new Gson().fromJson(response.errorBody().string(), Map.class);
                            if (m != null && m.containsKey("error")) {
                                listener.onError(response.code(), (String) m.get("error"));
                            } else {
                                listener.onError(response.code(), response.message());
                            }
                        } catch (Exception e) {
                            // Reached when the body fails to read or parse, or when 'error' holds
                            // another JSON type and the String cast throws; the reason phrase is
                            // used instead.
                            e.printStackTrace();
                            listener.onError(response.code(), response.message());
                        }
                    } else {
                        listener.onError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<NearbyReportResponse> call, Throwable throwable) {
                // Codes 0, 1 and 2 sit below any HTTP status, so listeners can tell a cancelled
                // call, an unknown host and other transport errors apart from server replies.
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
        galviVioNearbyReport.cancel();
    }

    /**
     * Gives back just the body, null when the response has none; the status code and error body
     * are dropped.
     */
    public NearbyReportResponse execute() {
        return galviVioNearbyReport.execute().body();
    }

    public boolean isExecuted() {
        return galviVioNearbyReport.executed();
    }
}
