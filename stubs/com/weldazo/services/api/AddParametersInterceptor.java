// Stand-in for the map SDK's licensing-parameter step (not served by any registry): when the licensing answer
// asks for the device fingerprint, the request carries the device's ANDROID_ID as that parameter.
package com.weldazo.services.api;

import android.provider.Settings;

import com.weldazo.services.utils.GalviVioUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddParametersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (Boolean.TRUE.equals(PublicKeySession.getInstance().deviceFingerprint)) {
            String deviceId = Settings.Secure.getString(GalviVioUtils.getSDKContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            request = request.newBuilder()
                    .url(request.url().newBuilder().addQueryParameter("deviceFingerprint", deviceId).build())
                    .build();
        }
        return chain.proceed(request);
    }
}
