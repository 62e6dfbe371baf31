// Stand-in for play-services-maps' Projection (see SupportMapFragment): Web Mercator world pixels
// at a fixed fine scale (zoom 21), so a point survives a round trip to within a few centimetres.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private static final double WORLD = 256.0 * (1 << 21);

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round((location.longitude + 180.0) / 360.0 * WORLD),
                (int) Math.round(mercatorY(location.latitude) * WORLD));
    }

    public LatLng fromScreenLocation(Point point) {
        double lng = point.x / WORLD * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * point.y / WORLD;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
