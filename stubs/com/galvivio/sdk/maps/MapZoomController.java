// Stand-in for the map SDK's zoom engine (the renderer is not rebuilt): steps the camera's zoom by one level,
// within 0..22, without animation.
package com.galvivio.sdk.maps;

import android.graphics.PointF;

class MapZoomController {

    private final MapTransformer transformer;

    MapZoomController(MapTransformer transformer) {
        this.transformer = transformer;
    }

    void zoomInAnimated(PointF focal, boolean runUpdates) {
        transformer.setZoom(Math.min(22, transformer.getZoom() + 1));
    }

    void zoomOutAnimated(PointF focal, boolean runUpdates) {
        transformer.setZoom(Math.max(0, transformer.getZoom() - 1));
    }
}
