// Stand-in for the map SDK's map-ready callback (not served by any registry).
package com.galvivio.sdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(GalviVioMap map);

    void onMapError(int type, String message);
}
