/*
 * Base for the REST services. A subclass supplies a base URL and builds its retrofit call in
 * initializeCall, usually from the proxy returned by getService or getLoginService. getCall caches
 * that call, so execute, enqueue, cancel, clone and isExecuted all act on one instance. The
 * proxies run on one of four static OkHttp clients, each created lazily once and shared by every
 * subclass, which differ in their interceptor chains: plain, bearer-token auth, licensing plus
 * public key, and licensing plus public key plus login OAuth. All four pin the same certificate
 * hashes for the same wildcard host, and a Call.Factory set before the proxy is built replaces the
 * client entirely.
 */
package com.weldazo.services.api;

import androidx.annotation.Keep;

import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.auth.GalviVioAuthentication;
import com.weldazo.services.api.auth.model.AtlasAuthToken;
import com.weldazo.services.utils.ApiCallHelper;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Abstract class provides basic functionality for GalviVio Services.
 *
 * @param <T> Service response/result object
 * @param <S> GalviVio Service
 */
@Keep
public abstract class GalviVioService<T, S> {

  /**
   * <p>
   * The HTTP clients used for API calls.
   * </p>
   */
  protected static OkHttpClient okHttpClient;
  /**
   * Like okHttpClient, these are static and built on first use, so every service instance in the
   * process shares them and their interceptors.
   */
  protected static OkHttpClient loginOkHttpClient;
  protected static OkHttpClient atlasOkHttpClient;
  protected static OkHttpClient loginAtlasOkHttpClient;
  /**
   * Created by the first getCall and then reused; a Retrofit call can run only once, so a later
   * run needs cloneCall.
   */
  private    retrofit2.Call<T> call;
  /**
   * Cached proxy shared by getService and getLoginService: whichever runs first fixes the client
   * and the atlasMode choice, and later calls to either return it unchanged.
   */
  private    S                  service;
  private    Retrofit           retrofit;
  /**
   * Read only when a static client is first built, so it has to be set before the first of the
   * client getters runs in the process; later changes add or remove no logging.
   */
  private    boolean            enableDebug = false;
  private    Call.Factory callFactory;
  protected static final int           MAX_URL_SIZE = 8192;

  private final Class<S> serviceType;

  /**
   * Create a service with provided type token
   *
   * @param serviceType serviceType class
   */
  public GalviVioService(Class<S> serviceType) {
    this.serviceType = serviceType;
  }

  /**
   * Abstract method which is used to get base url of service.
   *
   * @return base url of service
   */
  protected abstract String baseUrl();

  /**
   * Enable request/response logging.
   *
   * <p>
   * Remember to turn it off while release mode. </p>
   *
   * @param enableDebug true to enable request, response logging otherwise false
   */
  public void enableDebug(boolean enableDebug) {
    this.enableDebug = enableDebug;
  }

  protected void cancelCall() {
    // getCall creates the call if none exists yet, so cancelling before anything was sent still
    // initializes it.
    getCall().cancel();
  }

  protected void enqueueCall(Callback<T> callback) {
    getCall().enqueue(callback);
  }

  /**
   * A artificial constructor to create the call. Subclasses should use this to create the call
   * instance for the service.
   *
   * @return service call object
   */
  protected abstract retrofit2.Call<T> initializeCall();

  /**
   * Empty by default, so Retrofit uses only its built-in call adapters; subclasses override this
   * to add more.
   */
  protected List<CallAdapter.Factory> getCallAdapterFactory() {
    return new ArrayList<>();
  }

  /**
   * OkHttp runs application interceptors in the order they are added. The user agent is therefore
   * set first, the licensing fetch and public-key step run before the login OAuth step, and the
   * logging interceptor, added last, sees the request as finally rewritten.
   */
  protected synchronized OkHttpClient getLoginAtlasOkHttpClient() {
    if (loginAtlasOkHttpClient == null) {

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      LoginOAuthInterceptor loginOAuthInterceptor = new LoginOAuthInterceptor();
      InitialiserInterceptor initialiserInterceptor = new InitialiserInterceptor();
      PublicKeyInterceptor publicKeyInterceptor = new PublicKeyInterceptor();
      builder.addInterceptor(new UserAgentInterceptor());
      builder.addInterceptor(initialiserInterceptor);
      builder.addInterceptor(publicKeyInterceptor);
      builder.addInterceptor(loginOAuthInterceptor);
      builder.addInterceptor(new RegionInterceptor());
      builder.addInterceptor(new AddParametersInterceptor());
      if (isEnableDebug()) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);
      }

      // OkHttp checks these hashes on TLS connections to matching hosts, and a connection whose
      // certificate chain matches none of them fails.
      CertificatePinner certificatePinner = new CertificatePinner.Builder()
              .add("*.galvivio.com", "sha256/2ilF2cqMoixaSpl4Zh3+3djhl5oFm00SC07clvOd/Ng=")
              .add("*.galvivio.com", "sha256/zUIraRNo+4JoAYA7ROeWjARtIoN4rIEbCpfCRQT6N6A=")
              .add("*.galvivio.com", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")

              .build();
      builder.certificatePinner(certificatePinner);
      loginAtlasOkHttpClient = builder.build();
      // The interceptors need the finished client, which exists only after build, so it is
      // injected here; this happens before the client is returned, so no request reaches them
      // without it.
      initialiserInterceptor.setHttpClient(loginAtlasOkHttpClient);
      loginOAuthInterceptor.setHttpClient(loginAtlasOkHttpClient);
      publicKeyInterceptor.setClient(loginAtlasOkHttpClient);
    }
    return loginAtlasOkHttpClient;
  }

  /**
   * Same chain as the atlas login client without the login OAuth step, and pinning is set before
   * the interceptors rather than after.
   */
  protected synchronized OkHttpClient getLoginOkHttpClient() {
    if (loginOkHttpClient == null) {

      CertificatePinner certificatePinner = new CertificatePinner.Builder()

              .add("*.galvivio.com", "sha256/2ilF2cqMoixaSpl4Zh3+3djhl5oFm00SC07clvOd/Ng=")
              .add("*.galvivio.com", "sha256/zUIraRNo+4JoAYA7ROeWjARtIoN4rIEbCpfCRQT6N6A=")
              .add("*.galvivio.com", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
              .build();

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.certificatePinner(certificatePinner);
      InitialiserInterceptor initialiserInterceptor = new InitialiserInterceptor();
      PublicKeyInterceptor publicKeyInterceptor = new PublicKeyInterceptor();
      builder.addInterceptor(new UserAgentInterceptor());
      builder.addInterceptor(initialiserInterceptor);
      builder.addInterceptor(publicKeyInterceptor);
      builder.addInterceptor(new RegionInterceptor());
      builder.addInterceptor(new AddParametersInterceptor());
      if (isEnableDebug()) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);
      }

      loginOkHttpClient = builder.build();
      initialiserInterceptor.setHttpClient(loginOkHttpClient);
      publicKeyInterceptor.setClient(loginOkHttpClient);
    }
    return loginOkHttpClient;
  }

  /**
   * Client for authenticated calls: AuthInterceptor adds the bearer token and renews it, and there
   * are no licensing, public-key or parameter interceptors.
   */
  protected synchronized OkHttpClient getAtlasOkHttpClient() {
    if (atlasOkHttpClient == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      AuthInterceptor authInterceptor = new AuthInterceptor();
      builder.addInterceptor(new UserAgentInterceptor());
      builder.addInterceptor(authInterceptor);
      builder.addInterceptor(new RegionInterceptor());
      if (isEnableDebug()) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);
      }
      CertificatePinner certificatePinner = new CertificatePinner.Builder()
              .add("*.galvivio.com", "sha256/2ilF2cqMoixaSpl4Zh3+3djhl5oFm00SC07clvOd/Ng=")
              .add("*.galvivio.com", "sha256/zUIraRNo+4JoAYA7ROeWjARtIoN4rIEbCpfCRQT6N6A=")
              .add("*.galvivio.com", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
              .build();
      builder.certificatePinner(certificatePinner);
      atlasOkHttpClient = builder.build();
      // AuthInterceptor synchronizes on this client so that concurrent requests trigger only one
      // token fetch at a time.
      authInterceptor.setClient(atlasOkHttpClient);
    }
    return atlasOkHttpClient;
  }

  /**
   * Plain client with only the user agent, region and optional logging interceptors.
   */
  protected synchronized OkHttpClient getOkHttpClient() {
    if (okHttpClient == null) {
      CertificatePinner certificatePinner = new CertificatePinner.Builder()

              .add("*.galvivio.com", "sha256/2ilF2cqMoixaSpl4Zh3+3djhl5oFm00SC07clvOd/Ng=")
              .add("*.galvivio.com", "sha256/zUIraRNo+4JoAYA7ROeWjARtIoN4rIEbCpfCRQT6N6A=")
              .add("*.galvivio.com", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
              .build();

      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.certificatePinner(certificatePinner);
      builder.addInterceptor(new UserAgentInterceptor());
      builder.addInterceptor(new RegionInterceptor());
      if (isEnableDebug()) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);
      }

      okHttpClient = builder.build();
    }
    return okHttpClient;
  }

  /**
   * header() replaces any User-Agent already on the request with the value from ApiCallHelper.
   */
  private class UserAgentInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
      Request originalRequest = chain.request();
      Request requestWithUserAgent = originalRequest.newBuilder()
              .header("User-Agent", ApiCallHelper.getHeaderUserAgent())
              .build();
      return chain.proceed(requestWithUserAgent);
    }
  }

  /**
   * Interceptor class for setting authorisation header in each request.
   */
  private class AuthInterceptor implements Interceptor {
    /**
     * Used only as a lock so that one thread at a time fetches a token; setClient has to run
     * before the first request or the synchronized blocks have no monitor.
     */
    private OkHttpClient client;

    AuthInterceptor() {
    }

    private void addBearerHeader(Request.Builder builder, String accessToken) {
      // Produces a value such as "bearer abc123"; header() replaces an existing Authorization
      // header, so the retry below overwrites the stale token on the same builder.
      builder.header("Authorization", String.format("bearer %s", accessToken));
    }

    protected void setClient(OkHttpClient client) {
      this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();
      Request.Builder builder = request.newBuilder();
      builder.header("Accept", "application/json");

      // With a stored token, the request is sent with it, and on 400 or 401 the token is renewed
      // and the request retried once. Without a token, one is fetched first, then the request is
      // sent.
      if (GalviVioAccountManager.getInstance().getAccessToken() != null) {

        String oldAccessToken = GalviVioAccountManager.getInstance().getAccessToken();
        addBearerHeader(builder, oldAccessToken);
        Response response = chain.proceed(builder.build());

        switch (response.code()) {

          case 401:
          case 400:
            break;
          default:
            return response; // if there was no 401 or 400, we're all good
        }

        // Under the lock, the token that was sent is compared with the current one; if another
        // thread already changed it, authentication is skipped and the retry uses the new token.
        // Example: a request with "abc" gets 401 and the store still holds "abc", so a new token
        // "xyz" is fetched and stored, and the request is retried with "bearer xyz".
        synchronized (client) {
          String newAccessToken = GalviVioAccountManager.getInstance().getAccessToken();

          // Re-authenticate unless another thread has already replaced the token.

          if (newAccessToken == null || newAccessToken.equalsIgnoreCase(oldAccessToken)) {
            // When token has not been refreshed
            final retrofit2.Response<AtlasAuthToken> tokenResponse = GalviVioAuthentication.builder()

                    .build().executeCall();
            // Only a body with a token updates the store; if the fetch does not return 200, the
            // check below hands back the original 400 or 401 response.
            if (tokenResponse != null && tokenResponse.body() != null) {
              GalviVioAccountManager.getInstance().setAccessToken(tokenResponse.body().accessToken);
            }

            if (tokenResponse.code() != 200) {
              return response;
            }
          }
        }

        // Add new access token to request if we have one
        if (GalviVioAccountManager.getInstance().getAccessToken() != null) {
          // Close previous response body
          response.close();

          // Re-make the request and return its response
        } else {
          // The token was cleared meanwhile, so the failing response is returned without a retry.
          return response;
        }

      } else {
        // When access token is null
        // Use a sync block to prevent multiple concurrent authentication calls
        synchronized (client) {

          // Check another thread hasn't already requested a token
          if (GalviVioAccountManager.getInstance().getAccessToken() == null) {
            // The re-check under the lock means that threads that waited here find the token
            // another thread stored and skip their own fetch.
            final retrofit2.Response<AtlasAuthToken> tokenResponse = GalviVioAuthentication.builder().build().executeCall();

            if (tokenResponse != null && tokenResponse.body() != null) {
              GalviVioAccountManager.getInstance().setAccessToken(tokenResponse.body().accessToken);
            }

            // On failure the original request is never sent; the caller gets a built response
            // carrying the token call's status, message, headers and error body.
            if (tokenResponse.code() != 200) {
              Response.Builder respbuilder = new Response.Builder()
                      .request(request)
                      .code(tokenResponse.code())
                      .body(tokenResponse.errorBody())
                      .protocol(tokenResponse.raw().protocol())
                      .message(tokenResponse.message())
                      .headers(tokenResponse.headers());
              return respbuilder.build();
            }
          }
        }
      }

      // Add new access token to request
      addBearerHeader(builder, GalviVioAccountManager.getInstance().getAccessToken());

      // Reached after a fresh token was obtained or after the 400/401 response was closed; the
      // request goes out with whatever token is now stored, and a second failure is returned as
      // is.
      return chain.proceed(builder.build());
    }
  }

  protected boolean isExecuted() {
    // isExecuted, cloneCall and executeCall all go through getCall, so each creates the call on
    // demand if needed.
    return getCall().isExecuted();
  }

  protected retrofit2.Call<T> cloneCall() {
    return getCall().clone();
  }

  /**
   * To execute the synchronous call. The user is responsible to handle Strick Mode or Async executions of call in
   * background threads.
   *
   * @return {@link retrofit2.Response}.
   */
  protected retrofit2.Response<T> executeCall() throws IOException {
    // Blocks the calling thread; Retrofit throws if this call instance has already run, so
    // repeated runs need cloneCall.
    return getCall().execute();
  }

  protected retrofit2.Call<T> getCall() {
    // initializeCall runs once per instance in normal use; enqueue, execute, cancel and clone all
    // share the result.
    if (call == null) {
      call = initializeCall();
    }
    return call;
  }

  /**
   * Allows subclasses of GalviVioService to override the Call.Factory
   *
   * @param callFactory the new Call.Factory
   */
  public void setCallFactory(Call.Factory callFactory) {
    this.callFactory = callFactory;
  }

  /**
   * Returns the Call.Factory
   *
   * @return the Call.Factory, if set
   */
  public Call.Factory getCallFactory() {
    return callFactory;
  }

  protected GsonBuilder getGsonBuilder() {
    return new GsonBuilder();
  }

  /**
   * Builds the proxy on the login clients, which add the licensing and public-key interceptors; if
   * getService ran first, its proxy is returned instead.
   */
  protected    S getLoginService(boolean atlasMode) {
    if (service != null) {
      return service;
    }

    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create(getGsonBuilder().create()));

    for (CallAdapter.Factory factory : getCallAdapterFactory()) {
      builder.addCallAdapterFactory(factory);
    }

    // A custom factory takes precedence, so none of the shared clients, interceptors or pins apply
    // to this service.
    if (getCallFactory() != null) {
      builder.callFactory(getCallFactory());
    } else {
      OkHttpClient client = atlasMode ? getLoginAtlasOkHttpClient() : getLoginOkHttpClient();
      builder.client(client);
    }

    retrofit = builder.build();
    service = retrofit.create(serviceType);
    return service;
  }

  protected    S getService(boolean atlasMode) {
    if (service != null) {
      return service;
    }

    Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create(getGsonBuilder().create()));

    for (CallAdapter.Factory factory : getCallAdapterFactory()) {
      builder.addCallAdapterFactory(factory);
    }

    if (getCallFactory() != null) {
      builder.callFactory(getCallFactory());
    } else {
      // true selects the bearer-token client, false the plain one; the choice sticks because the
      // proxy is cached.
      OkHttpClient client = atlasMode ? getAtlasOkHttpClient() : getOkHttpClient();
      builder.client(client);
    }

    retrofit = builder.build();
    service = retrofit.create(serviceType);
    return service;
  }

  public boolean isEnableDebug() {
    return enableDebug;
  }
}
