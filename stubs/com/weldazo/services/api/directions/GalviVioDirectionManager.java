// Stand-in for the map SDK's directions manager (not served by any registry): the same result mapping as
// the SDK's other managers (200 -> onSuccess; else message header, JSON "error" or reason; failures 0/1/2).
package com.weldazo.services.api.directions;

import com.google.gson.Gson;
import com.weldazo.services.api.OnResponseCallback;
import com.weldazo.services.api.directions.models.DirectionsResponse;

import java.net.UnknownHostException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalviVioDirectionManager {

    private final GalviVioDirections request;

    private GalviVioDirectionManager(GalviVioDirections request) {
        this.request = request;
    }

    public static GalviVioDirectionManager newInstance(GalviVioDirections request) {
        return new GalviVioDirectionManager(request);
    }

    public void call(final OnResponseCallback<DirectionsResponse> listener) {
        request.enqueue(new Callback<DirectionsResponse>() {
            @Override
            public void onResponse(Call<DirectionsResponse> call, Response<DirectionsResponse> response) {
                if (response.code() == 200) {
                    listener.onSuccess(response.body());
                } else if (response.headers().get("message") != null) {
                    listener.onError(response.code(), response.headers().get("message"));
                } else {
                    String text = response.message();
                    try {
                        if (response.errorBody() != null) {
                            Map m = new Gson().fromJson(response.errorBody().string(), Map.class);
                            if (m != null && m.get("error") instanceof String) {
                                text = (String) m.get("error");
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    listener.onError(response.code(), text);
                }
            }

            @Override
            public void onFailure(Call<DirectionsResponse> call, Throwable throwable) {
                int code = call.isCanceled() ? 0 : throwable instanceof UnknownHostException ? 1 : 2;
                listener.onError(code, throwable.getMessage());
            }
        });
    }
}
