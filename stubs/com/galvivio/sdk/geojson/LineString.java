// Stand-in for the map SDK's GeoJSON line string (not served by any registry): decodes an encoded polyline
// (Google polyline algorithm, precision 10^-precision) into points.
package com.galvivio.sdk.geojson;

import java.util.ArrayList;
import java.util.List;

public class LineString {

    private final List<Point> points;

    private LineString(List<Point> points) {
        this.points = points;
    }

    public static LineString fromPolyline(String polyline, int precision) {
        double factor = Math.pow(10, precision);
        List<Point> points = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < polyline.length()) {
            int[] value = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0, result = 0, b;
                do {
                    b = polyline.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                value[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += value[0];
            lng += value[1];
            points.add(Point.fromLngLat(lng / factor, lat / factor));
        }
        return new LineString(points);
    }

    public List<Point> coordinates() {
        return points;
    }
}
