// Stand-in for play-services-maps' CameraUpdateFactory (see SupportMapFragment); the real one needs
// the map renderer of the Google Play services app.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(from -> new CameraPosition(latLng, from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(from -> new CameraPosition(latLng, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(from -> new CameraPosition(from.target, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(from -> cameraPosition);
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in width x height pixels less
     * the padding on each side.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(from -> {
            double lngSpan = (bounds.northeast.longitude - bounds.southwest.longitude + 360.0) % 360.0 / 360.0;
            double latSpan = Math.abs(Projection.mercatorY(bounds.northeast.latitude)
                    - Projection.mercatorY(bounds.southwest.latitude));
            double span = Math.max(lngSpan, latSpan * width / Math.max(1, height));
            float zoom = span == 0.0 ? 21.0F
                    : (float) Math.min(21.0, Math.log(Math.max(1, width - 2 * padding) / (256.0 * span)) / Math.log(2));
            return new CameraPosition(bounds.getCenter(), Math.max(2.0F, zoom), from.tilt, from.bearing);
        });
    }
}
