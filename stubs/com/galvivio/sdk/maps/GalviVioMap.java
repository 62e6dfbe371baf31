// Stand-in for the map SDK's map (the renderer is not rebuilt): keeps the camera (target, zoom, limits), the
// markers, the long-click listener, compass settings and the location component; the style is always loaded.
package com.galvivio.sdk.maps;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.galvivio.sdk.maps.annotations.Marker;
import com.galvivio.sdk.maps.annotations.MarkerOptions;
import com.galvivio.sdk.maps.camera.CameraUpdate;
import com.galvivio.sdk.maps.geometry.LatLng;
import com.galvivio.sdk.maps.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public class GalviVioMap extends MapController {

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public static class UiSettings {
        private Drawable compassImage;
        private int[] compassMargins = new int[4];

        public void setCompassImage(Drawable compassImage) {
            this.compassImage = compassImage;
        }

        public void setCompassMargins(int left, int top, int right, int bottom) {
            compassMargins = new int[]{left, top, right, bottom};
        }

        public void setPadding(int left, int top, int right, int bottom) {
            padding = new int[]{left, top, right, bottom};
        }

        private int[] padding = new int[4];
    }

    private final Style style = new Style();
    private final LocationComponent locationComponent;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private OnMapLongClickListener longClickListener;
    private LatLng target;
    private double zoom = 4, minZoom = 0, maxZoom = 22;

    GalviVioMap(Context context) {
        locationComponent = new LocationComponent(context);
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public void getStyle(Style.OnStyleLoaded callback) {
        callback.onStyleLoaded(style);
    }

    public void clear() {
        markers.clear();
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers.size() + 1);
        markers.add(marker);
        return marker;
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom >= 0) {
            zoom = Math.max(minZoom, Math.min(maxZoom, update.zoom));
        }
    }

    public void removeAnnotations() {
        markers.clear();
    }

    public LatLng getCameraTarget() {
        return target;
    }

    public double getCameraZoom() {
        return zoom;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public OnMapLongClickListener getLongClickListener() {
        return longClickListener;
    }
}
