/*
 * Immutable: the three strings are final and set only by the constructor. The coordinates stay as
 * the text stored in the table, so callers must parse them before using them as numbers.
 */
package pojos;

/**
 * One row of the legacy favourite_data table: the place name and its coordinates as text.
 */
public class FavouriteModel {

    private final String name;
    private final String latitude;
    private final String longitude;

    public FavouriteModel(String name, String latitude, String longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
