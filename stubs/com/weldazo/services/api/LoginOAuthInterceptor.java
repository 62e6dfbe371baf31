// Stand-in for the map SDK's login OAuth step (not served by any registry): adds the signed-in user's bearer
// token, when the account holds one, to requests on the login clients.
package com.weldazo.services.api;

import com.weldazo.services.account.GalviVioAccountManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginOAuthInterceptor implements Interceptor {

    private OkHttpClient httpClient;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = GalviVioAccountManager.getInstance().getAccessToken();
        if (token != null) {
            request = request.newBuilder().header("Authorization", "bearer " + token).build();
        }
        return chain.proceed(request);
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
