// Stand-in for the map SDK's camera change factory (the renderer is not rebuilt).
package com.galvivio.sdk.maps.camera;

import com.galvivio.sdk.maps.geometry.LatLng;
import com.galvivio.sdk.maps.geometry.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, double zoom) {
        return new CameraUpdate(target, zoom);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, -1);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int left, int top, int right, int bottom) {
        return new CameraUpdate(bounds.getCenter(), -1);
    }
}
