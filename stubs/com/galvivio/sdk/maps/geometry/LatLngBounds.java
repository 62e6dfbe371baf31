// Stand-in for the map SDK's coordinate bounds (not served by any registry).
package com.galvivio.sdk.maps.geometry;

import java.util.List;

public class LatLngBounds {

    private final double south, west, north, east;

    LatLngBounds(double south, double west, double north, double east) {
        this.south = south;
        this.west = west;
        this.north = north;
        this.east = east;
    }

    public LatLng getCenter() {
        return new LatLng((south + north) / 2, (west + east) / 2);
    }

    public static class Builder {
        private double south = 90, west = 180, north = -90, east = -180;
        private int count;

        public Builder includes(List<LatLng> points) {
            for (LatLng p : points) {
                south = Math.min(south, p.getLatitude());
                north = Math.max(north, p.getLatitude());
                west = Math.min(west, p.getLongitude());
                east = Math.max(east, p.getLongitude());
                count++;
            }
            return this;
        }

        public LatLngBounds build() {
            if (count < 2) {
                throw new IllegalStateException("Bounds need at least two points");
            }
            return new LatLngBounds(south, west, north, east);
        }
    }
}
