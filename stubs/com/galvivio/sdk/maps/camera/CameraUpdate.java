// Stand-in for the map SDK's camera change (the renderer is not rebuilt): target and zoom.
package com.galvivio.sdk.maps.camera;

import com.galvivio.sdk.maps.geometry.LatLng;

public class CameraUpdate {

    public final LatLng target;
    public final double zoom;

    CameraUpdate(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
