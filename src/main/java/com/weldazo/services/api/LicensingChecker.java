/*
 * Fetches licensing settings asynchronously and copies them into the shared PublicKeySession
 * singleton. PublicKeyInterceptor later reads msSeh and dh from that singleton to decide whether
 * to sign requests and whether to add the device header. This only happens on an HTTP 200 response
 * that has a body. When the response says user login is required, a token from the session's token
 * repository is passed to the account manager as a refresh token. Failures are only printed.
 */
package com.weldazo.services.api;

import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.whoami.GalviVioLicensing;
import com.weldazo.services.api.whoami.model.LicensingHeader;
import com.weldazo.services.api.whoami.model.LicensingParams;
import com.weldazo.services.api.whoami.model.LicensingResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicensingChecker {

  Boolean msSeh, fetchLicensing, dh, clusterDevice, deviceFingerprint, vin, userId;
  long expiry;
  String accessToken;
  ITokenRepo tokenRepo = new TokenRepository();

  void checkLicensing() {
    GalviVioLicensing.builder().build().enqueueCall(new Callback<LicensingResponse>() {
      @Override
      public void onResponse(Call<LicensingResponse> call, Response<LicensingResponse> response) {
        // Non-200 responses and empty bodies leave the session and this instance unchanged.
        if (response.code() == 200 && response.body() != null) {
          LicensingResponse licensingResponse = response.body();
          fetchLicensing = licensingResponse.isUserLoginRequired();
          // If the header section is absent, this block is skipped and the session keeps its
          // previous msSeh and dh values.
          if (licensingResponse.getLicensingHeader() != null) {
            LicensingHeader licensingHeader = licensingResponse.getLicensingHeader();
            PublicKeySession.getInstance().msSeh =  licensingHeader.getxMsSeh();
            PublicKeySession.getInstance().dh = licensingHeader.getxDh();
          }
          // If the params section is absent, the previously stored device and user values stay in
          // the session.
          if (licensingResponse.getLicensingParams() != null) {
            LicensingParams licensingParams = licensingResponse.getLicensingParams();
            PublicKeySession.getInstance().clusterDevice = licensingParams.getClusterDevice();
            PublicKeySession.getInstance().deviceFingerprint = licensingParams.getDeviceFingerprint();
            PublicKeySession.getInstance().vin = licensingParams.getVin();
            PublicKeySession.getInstance().userId = licensingParams.getUserId();
          }
          if (fetchLicensing) {
            // The token comes from the session's repository, not from this instance's tokenRepo
            // field.
            String token = PublicKeySession.getInstance().tokenRepo.getToken();
            if (token != null) {
              GalviVioAccountManager.getInstance().setRefreshToken(token, null);
            }
          }
        }
      }

      @Override
      public void onFailure(Call<LicensingResponse> call, Throwable throwable) {
        // Nothing is retried and no state is reset on failure.
        throwable.printStackTrace();
      }
    });
  }

}
