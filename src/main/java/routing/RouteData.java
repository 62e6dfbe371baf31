/*
 * Mutable holder of a route point. The name is fixed when the object is built, and the coordinates
 * stay 0.0 until their setters run.
 */
package routing;

/**
 * A named point of a route.
 */
public class RouteData {

    private final String name;
    private double latitude;
    private double longitude;

    public RouteData(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
