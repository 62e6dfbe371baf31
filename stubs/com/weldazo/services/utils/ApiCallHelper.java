// Stand-in for the map SDK's request helper (not served by any registry): the User-Agent its requests carry.
package com.weldazo.services.utils;

import android.os.Build;

public class ApiCallHelper {

    public static String getHeaderUserAgent() {
        return String.format("GalviVioServices (Android %s; %s)", Build.VERSION.RELEASE, Build.MODEL);
    }
}
