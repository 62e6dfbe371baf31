/*
 * Package-private contract for adding, updating and releasing markers, and for querying the
 * markers inside a RectF. Add and update also take the map and a MarkerOptionsCallback.
 */
package com.galvivio.sdk.maps;

import android.graphics.RectF;

import com.galvivio.sdk.maps.annotations.AnnotationOptions;
import com.galvivio.sdk.maps.annotations.Marker;

import java.util.List;

interface MarkerController {

  Marker addMarker(AnnotationOptions markerOptions, MapController map, MapController.MarkerOptionsCallback callback);

  void updateMarker(Marker updatedMarker, MapController map, MapController.MarkerOptionsCallback callback);

  List<Marker> queryMarkersInRect(RectF rect);

  void release();
}
