package com.weldazo.services.api.alongroute;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.weldazo.services.api.OnResponseCallback;
import com.weldazo.services.api.alongroute.models.POIAlongRouteResponse;

import java.net.UnknownHostException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * GalviVioPOIAlongRouteManager simplifies the addition of callbacks to the GalviVioPOIAlongRoute
 * request.
 * <p>
 * Instances of this class should be created via {@link GalviVioPOIAlongRouteManager#newInstance(GalviVioPOIAlongRoute)}
 * </p>
 */
@Keep
public class GalviVioPOIAlongRouteManager {

  private GalviVioPOIAlongRoute galviVioPOIAlongRoute;

  private GalviVioPOIAlongRouteManager(GalviVioPOIAlongRoute getPOIAlongRoute) {
    this.galviVioPOIAlongRoute = getPOIAlongRoute;
  }

  /**
   * Create an instance of GalviVioPOIAlongRouteManager by using
   *
   * @param getPOIAlongRoute The configured instance of the {@link GalviVioPOIAlongRoute} instance
   * @return Instance of GalviVioPOIAlongRouteManager
   */
  public static GalviVioPOIAlongRouteManager newInstance(GalviVioPOIAlongRoute getPOIAlongRoute) {
    return new GalviVioPOIAlongRouteManager(getPOIAlongRoute);
  }

  /**
   * Enqueue GalviVioPOIAlongRoute API call with callback to receive the response. The request
   * will be executed asynchronously on a background thread.
   *
   * @param responseCallback callback to receive the response.
   */
  public void call(final OnResponseCallback<POIAlongRouteResponse> responseCallback) {
    // For non-200 responses, the error text comes from the "message" header first, then an "error"
    // field in a JSON error body, then the HTTP status message.
    galviVioPOIAlongRoute.enqueue(new Callback<POIAlongRouteResponse>() {
      @Override
      public void onResponse(Call<POIAlongRouteResponse> call, Response<POIAlongRouteResponse> response) {
        if (response.code() == 200) {
          // A 200 with an empty body passes null to onSuccess.
          responseCallback.onSuccess(response.body());
        } else {
          if (response.headers().get("message") != null) {
            responseCallback.onError(response.code(), response.headers().get("message"));
          }
          else {
            if(response.errorBody()!=null){
              try {
                Gson gson = new Gson();
                // An unparseable body is logged and falls through to the status message. The
                // return keeps onError from firing twice.
                Map<String, String> map = gson.fromJson(response.errorBody().string(), Map.class);
                if(map!=null && map.containsKey("error")){
                  responseCallback.onError(response.code(), map.get("error"));
                  return;
                }
              }
              catch (Exception e){
                e.printStackTrace();
              }
            }
            responseCallback.onError(response.code(), response.message());
          }
        }
      }

      @Override
      public void onFailure(Call<POIAlongRouteResponse> call, Throwable throwable) {
        // Failure codes: 0 for a canceled call, 1 for an unresolved host, 2 for anything else.
        // Cancellation is checked first, so it wins over an unknown host.
        int error = 2;
        if (call.isCanceled()) {
          error = 0;
        } else if (throwable instanceof UnknownHostException) {
          error = 1;
        }
        responseCallback.onError(error, throwable.getMessage());
      }
    });
  }

  /**
   * Cancels the request in an immediate fashion.
   */
  public void cancel() {
    galviVioPOIAlongRoute.cancel();
  }

  /**
   * Executes the request synchronously.
   * It is recommend that you use {@link GalviVioPOIAlongRoute#enqueue}
   * and not this method. Executing the request synchronously will run it on the same thread
   * your application may be running UI code on. This can result in slow and
   * choppy application performance.
   *
   * @return The POI along route response object.
   */
  public POIAlongRouteResponse execute() {
    // Retrofit gives a null body for non-2xx responses, so this returns null on HTTP errors.
    return galviVioPOIAlongRoute.execute().body();
  }

  /**
   * Whether this request has been executed one time or not.
   *
   * @return true if this request has been executed, false if it hasn't.
   */
  public boolean isExecuted() {
    return galviVioPOIAlongRoute.executed();
  }
}
