// Stand-in for the map SDK's geometry helpers (not served by any registry): great-circle distance in metres,
// signed heading difference and projection of a point onto a segment (local flat approximation).
package l9;

import y8.LatLng;

public class GeoUtils {

    public static double degreesDiff(double a, double b) {
        double d = (b - a) % 360;
        if (d > 180) {
            d -= 360;
        } else if (d < -180) {
            d += 360;
        }
        return d;
    }

    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static LatLng projectOnSegment(double lat, double lon, double lat0, double lon0, double lat1, double lon1) {
        double k = Math.cos(Math.toRadians(lat));
        double x = lon * k, x0 = lon0 * k, x1 = lon1 * k;
        double dx = x1 - x0, dy = lat1 - lat0;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : ((x - x0) * dx + (lat - lat0) * dy) / len;
        t = Math.max(0, Math.min(1, t));
        return new LatLng(lat0 + t * dy, lon0 + t * (lon1 - lon0));
    }
}
