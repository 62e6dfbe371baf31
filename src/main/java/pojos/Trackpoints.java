/*
 * Pairs a distance, as a nullable Double, with a primitive long time.
 */
package pojos;

public class Trackpoints {
    Double Trackdistance;
    long Tracktime;
    /**
     * Leaves the distance null and the time zero.
     */
    public Trackpoints() {
    }
    public Trackpoints(Double trackdistance, long tracktime) {
        Trackdistance = trackdistance;
        Tracktime = tracktime;

    }

    public Double getTrackdistance() {
        return Trackdistance;
    }

    public long getTracktime() {
        return Tracktime;
    }

    public void setTrackdistance(Double trackdistance) {
        Trackdistance = trackdistance;
    }

    public void setTracktime(long tracktime) {
        Tracktime = tracktime;
    }

}
