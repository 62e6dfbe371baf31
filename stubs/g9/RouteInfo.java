// Stand-in for the map SDK's route summary (not served by any registry): length in metres and time in seconds.
package g9;

public class RouteInfo {

    public final double distance;
    public final double duration;

    public RouteInfo(double distance, double duration) {
        this.distance = distance;
        this.duration = duration;
    }
}
