// Stand-in for the map SDK's helper class (not served by any registry): key check, joining, empty test and
// the context the SDK was started with.
package com.weldazo.services.utils;

import android.content.Context;

public class GalviVioUtils {

    private static Context sdkContext;

    public static boolean isAccessTokenValid(String key) {
        return key != null && !key.trim().isEmpty();
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static String join(String separator, Object[] parts) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                out.append(separator);
            }
            out.append(parts[i]);
        }
        return out.toString();
    }

    public static Context getSDKContext() {
        return sdkContext;
    }

    public static void setSDKContext(Context context) {
        sdkContext = context.getApplicationContext();
    }
}
