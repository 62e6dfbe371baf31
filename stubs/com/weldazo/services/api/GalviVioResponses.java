// Stand-in piece of the map SDK (not served by any registry): the result mapping its stand-in managers share
// (200 -> onSuccess; else message header, JSON "error" or reason; failures 0 cancelled, 1 no host, 2 other),
// handed to the app on the main thread as the SDK does.
package com.weldazo.services.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.net.UnknownHostException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GalviVioResponses {

    private GalviVioResponses() {
    }

    public static <T> Callback<T> callback(final OnResponseCallback<T> app) {
        final Handler main = new Handler(Looper.getMainLooper());
        final OnResponseCallback<T> listener = new OnResponseCallback<T>() {
            public void onSuccess(T body) { main.post(() -> app.onSuccess(body)); }
            public void onError(int code, String text) { main.post(() -> app.onError(code, text)); }
        };
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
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
            public void onFailure(Call<T> call, Throwable throwable) {
                int code = call.isCanceled() ? 0 : throwable instanceof UnknownHostException ? 1 : 2;
                listener.onError(code, throwable.getMessage());
            }
        };
    }
}
