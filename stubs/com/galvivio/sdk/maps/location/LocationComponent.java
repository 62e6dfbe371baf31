// Stand-in for the map SDK's location component (the renderer is not rebuilt): activation, enabled flag,
// camera and render modes, and its location engine over the device's LocationManager.
package com.galvivio.sdk.maps.location;

import android.content.Context;

import d8.LocationEngine;

public class LocationComponent {

    private final LocationEngine locationEngine;
    private boolean activated;
    private boolean enabled;
    private int cameraMode;
    private int renderMode;

    public LocationComponent(Context context) {
        locationEngine = new LocationEngine(context);
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        activated = true;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LocationEngine getLocationEngine() {
        return locationEngine;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
