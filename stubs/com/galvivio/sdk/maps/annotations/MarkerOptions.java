// Stand-in for the map SDK's marker options (the renderer is not rebuilt): the position.
package com.galvivio.sdk.maps.annotations;

import com.galvivio.sdk.maps.geometry.LatLng;

public class MarkerOptions extends AnnotationOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
