// Stand-in for the map SDK's navigation place (not served by any registry): a point or a place id, and names.
package y8;

public class Place {

    private Double latitude;
    private Double longitude;
    private String placeId;
    private final String name;
    private final String address;

    public Place(double latitude, double longitude, String name, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
    }

    public Place(String placeId, String name, String address) {
        this.placeId = placeId;
        this.name = name;
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
    }
}
