/*
 * OkHttp interceptor that signs outgoing requests when PublicKeySession.msSeh is set.
 * RequestSigner builds the signature headers from the device ID and the session's secret key. When
 * no key is held and the stored expiry (in seconds) has passed, a new key is fetched synchronously
 * while holding a lock on the client. If that fetch fails while msSeh is true, a synthesized
 * response is returned instead of calling the server. When dh is set, the device ID is also sent
 * as x-dh.
 */
package com.weldazo.services.api;

import android.provider.Settings;

import androidx.annotation.Keep;

import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.publickey.PublicKeyRequests;
import com.weldazo.services.api.publickey.model.PublicKeyResponse;
import com.weldazo.services.utils.GalviVioUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.logging.Logger;
import signing.RequestSigner;

/**
 * Adds authentication headers to the request if required.
 */

@Keep
public class PublicKeyInterceptor implements Interceptor {
  private OkHttpClient okHttpClient;

  /**
   * Package-private, so instances can only be created inside this package.
   */
  PublicKeyInterceptor() {
  }

  public OkHttpClient getOkHttpClient() {
    return okHttpClient;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder newRequest = request.newBuilder();
    // Read on every request and used for both the d header and x-dh.
    String deviceId = Settings.Secure.getString(GalviVioUtils.getSDKContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    if (PublicKeySession.getInstance().msSeh != null) {
      // The unlocked test keeps the common path lock-free. The same test is repeated inside the
      // lock, so only the first waiting thread fetches a key. Example: with no key, an expiry of
      // 1000 and a current time of 1001 seconds, a fetch runs.
      if (PublicKeySession.getInstance().getSecretKey() == null &&
          System.currentTimeMillis() / 1000 > PublicKeySession.getInstance().getExpiresAfter()) {
        // setClient must have supplied a client first, because synchronizing on null throws
        // NullPointerException.
        synchronized (okHttpClient) {
          if (PublicKeySession.getInstance().getSecretKey() == null &&
              System.currentTimeMillis() / 1000 > PublicKeySession.getInstance().getExpiresAfter()) {
            retrofit2.Response<PublicKeyResponse> response =
                PublicKeyRequests.getInstance().newCall().executeCall();
            if (response.code() == 200 && response.body() != null) {
              PublicKeySession.getInstance().setSecretKey(response.body().getSecretKey());
              PublicKeySession.getInstance().setExpiresAfter(response.body().getExpiresAfter());

              RequestSigner requestSigner = RequestSigner.getInstance();
              Map<String, String> headers = new HashMap<>();
              headers.put("d", deviceId);
              headers.put("hsa", "SHA256");
              // The signer returns a new map. header() replaces any existing header with the same
              // name.
              headers = requestSigner.sign(headers, PublicKeySession.getInstance().getSecretKey());
              for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                newRequest.header(headerEntry.getKey(), headerEntry.getValue());
              }
              if (PublicKeySession.getInstance().shouldClearAccessToken()) {
                GalviVioAccountManager.getInstance().setAccessToken(null);
              }
            } else if (PublicKeySession.getInstance().msSeh) {
              // Carries the key call's status and message with an empty body. The message header
              // gets -102 appended, for example 401 Unauthorized becomes Unauthorized-102, and
              // callers such as the along-route manager report that header as the error text.
              Response clientResponse = new Response.Builder().request(request)
                  .code(response.code())
                  .body(ResponseBody.create(MediaType.parse("text"), ""))
                  .protocol(Protocol.HTTP_1_0)
                  .message(response.raw().message())
                  .header("message", response.raw().message() + "-102")
                  .build();
              // chain.proceed is skipped, so the original request never reaches the server.
              return clientResponse;
            } else {
              // With msSeh false, the failure is only logged and the request continues without
              // signature headers.
              Logger.warn("Public Key Token API: %d ----- %s", response.code(), response.message());
            }
          } else {
            // Another thread fetched a key while this one waited for the lock, so that key is
            // used.
            RequestSigner requestSigner = RequestSigner.getInstance();
            Map<String, String> headers = new HashMap<>();
            headers.put("d", deviceId);
            headers.put("hsa", "SHA256");
            headers = requestSigner.sign(headers, PublicKeySession.getInstance().getSecretKey());
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
              newRequest.header(headerEntry.getKey(), headerEntry.getValue());
            }
          }
        }
      } else {
        // Reached when a key is held or the expiry has not yet passed.
        RequestSigner requestSigner = RequestSigner.getInstance();
        Map<String, String> headers = new HashMap<>();
        headers.put("d", deviceId);
        headers.put("hsa", "SHA256");
        headers = requestSigner.sign(headers, PublicKeySession.getInstance().getSecretKey());
        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
          newRequest.header(headerEntry.getKey(), headerEntry.getValue());
        }
      }
    }
    // Checked independently of msSeh, so x-dh can be sent on unsigned requests.
    if (PublicKeySession.getInstance().dh != null) {
      newRequest.header("x-dh", deviceId);
    }
    return chain.proceed(newRequest.build());
  }

  public void setClient(OkHttpClient okHttpClient) {
    this.okHttpClient = okHttpClient;
  }
}
