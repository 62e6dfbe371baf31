/*
 * OkHttp interceptor that adds the account manager's region as a region query parameter on each
 * request when one is set. Otherwise the request passes through unchanged.
 */
package com.weldazo.services.api;

import androidx.annotation.Keep;

import com.weldazo.services.account.GalviVioAccountManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds region to the request if required.
 */

@Keep
public class RegionInterceptor implements Interceptor {
  public RegionInterceptor() {
  }


  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    if (GalviVioAccountManager.getInstance().getRegion() != null) {
      // addQueryParameter appends, so a URL that already has region ends up with two.
      HttpUrl url = request.url().newBuilder()
          .addQueryParameter("region", GalviVioAccountManager.getInstance().getRegion())
          .build();

      request = request.newBuilder().url(url.toString()).build();
    }
    return chain.proceed(request);
  }

}
