/*
 * Makes sure a licensing call has succeeded before any request on its client goes through. The
 * first request runs that call synchronously and copies the result into the shared
 * PublicKeySession; after that, requests pass unchanged. A null login-required flag in the session
 * means the licensing data is not loaded yet, so after a failure it stays null and the next
 * request tries again. setHttpClient must be called before the first request, since the client
 * serves as the lock.
 */
package com.weldazo.services.api;

import androidx.annotation.Keep;

import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.whoami.GalviVioLicensing;
import com.weldazo.services.api.whoami.model.LicensingHeader;
import com.weldazo.services.api.whoami.model.LicensingParams;
import com.weldazo.services.api.whoami.model.LicensingResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Keep
public class InitialiserInterceptor implements Interceptor {
  private OkHttpClient httpClient;
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    // Fetch the licensing details once before the first request goes out
    if (PublicKeySession.getInstance().isUserLoginRequired() == null) {

      synchronized (httpClient) {

        if (PublicKeySession.getInstance().isUserLoginRequired() == null) {

          final retrofit2.Response<LicensingResponse>
                  response = GalviVioLicensing.builder().build().executeCall();

          // The original request is not sent; the caller gets the licensing call's status code, an
          // empty text body, and a "SDK not initialised" message and header.
          if (response.code() != 200 || response.body() == null) {
            Response.Builder builder = new Response.Builder()
                    .request(request)
                    .protocol(response.raw().protocol())
                    .code(response.code())
                    .body(ResponseBody.create(
                            MediaType.parse("text"), ""))
                    .addHeader("message", "SDK not initialised")
                    .message("SDK not initialised");

            return builder.build();
          }

          PublicKeySession.getInstance().userLoginRequired = response.body().isUserLoginRequired();

          // When login is required, a stored refresh token, if present, is passed to the account
          // manager; otherwise nothing is set.
          if (PublicKeySession.getInstance().isUserLoginRequired()) {
            String refreshToken = PublicKeySession.getInstance().tokenRepo.getToken();
            if (refreshToken != null) {
              GalviVioAccountManager.getInstance().setRefreshToken(refreshToken, null);
            }
          }

          // The header and parameter blocks are optional, and a missing one leaves the matching
          // session fields as they were.
          if (response.body().getLicensingHeader() != null) {
            LicensingHeader licensingHeader = response.body().getLicensingHeader();
            PublicKeySession.getInstance().msSeh = licensingHeader.getxMsSeh();
            PublicKeySession.getInstance().dh = licensingHeader.getxDh();
          }

          if (response.body().getLicensingParams() != null) {
            LicensingParams licensingParams = response.body().getLicensingParams();
            PublicKeySession.getInstance().clusterDevice = licensingParams.getClusterDevice();
            PublicKeySession.getInstance().deviceFingerprint = licensingParams.getDeviceFingerprint();
            PublicKeySession.getInstance().vin = licensingParams.getVin();
            PublicKeySession.getInstance().userId = licensingParams.getUserId();
          }
        }
      }
    }
    return chain.proceed(request);
  }

  public void setHttpClient(OkHttpClient httpClient) {
    this.httpClient = httpClient;
  }
}
