// Stand-in for the map SDK's view state (the renderer is not rebuilt): view size and gesture switches.
package com.galvivio.sdk.maps;

class MapViewState {

    private final int width;
    private final int height;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;

    MapViewState(int width, int height) {
        this.width = width;
        this.height = height;
    }

    boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
