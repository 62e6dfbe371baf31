// Stand-in for the map SDK's camera engine (the renderer is not rebuilt): keeps the camera centre and zoom,
// and pans the centre by screen pixels on a 256-pixel Web Mercator world.
package com.galvivio.sdk.maps;

class MapTransformer {

    private double latitude;
    private double longitude;
    private double zoom;
    private boolean inTransition;

    MapTransformer(double latitude, double longitude, double zoom) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
    }

    void cancelTransitions() {
        inTransition = false;
    }

    void moveBy(double offsetX, double offsetY, long duration) {
        double world = 256 * Math.pow(2, zoom);
        double x = (longitude + 180) / 360 * world - offsetX;
        double sin = Math.sin(Math.toRadians(latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world - offsetY;
        longitude = x / world * 360 - 180;
        latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        inTransition = duration > 0;
    }

    void setZoom(double zoom) {
        this.zoom = zoom;
    }

    double getLatitude() {
        return latitude;
    }

    double getLongitude() {
        return longitude;
    }

    double getZoom() {
        return zoom;
    }
}
