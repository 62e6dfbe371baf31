// Stand-in for the map SDK's map style (the renderer is not rebuilt): always loaded.
package com.galvivio.sdk.maps;

public class Style {

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
