/*
 * Plain holder for one past journey: seven text fields and an integer key, all package-private so
 * the storage DAO can read and set them directly. Every value, even distance and coordinates, is
 * kept as a String.
 */
package storage;

public class PastJourneyEntity {

    /**
     * Starts at 0; the DAO writes 0 as NULL on insert and fills in the stored key when reading
     * rows back.
     */
    int id;

    String source,destination,km,date,time,lat,lang;

    public PastJourneyEntity() {
    }

    /**
     * Leaves id at 0, which the DAO's insert turns into NULL.
     */
    public PastJourneyEntity(String source, String destination, String km, String date, String time, String lat, String lang) {
        this.source = source;
        this.destination = destination;
        this.km = km;
        this.date = date;
        this.time = time;
        this.lat = lat;
        this.lang = lang;
    }

    public String getDate() {
        return date;
    }

    public String getDestination() {
        return destination;
    }

    public String getKm() {
        return km;
    }

    public String getLang() {
        return lang;
    }

    public String getLat() {
        return lat;
    }

    public String getSource() {
        return source;
    }

    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
