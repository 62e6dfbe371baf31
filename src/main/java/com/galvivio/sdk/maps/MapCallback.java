/*
 * Callback receiving either a map error, with a type and message, or the ready MapController.
 */
package com.galvivio.sdk.maps;

public interface MapCallback {
     void onMapError(int type,String message);
     void onMapReady(MapController mapController);
}
