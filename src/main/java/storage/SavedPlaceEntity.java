/*
 * Plain holder for one saved place: seven text fields and an integer key, read and written by the
 * storage DAO through getters and setters.
 */
package storage;

public class SavedPlaceEntity {


    /**
     * Sets five fields; favorite and saum stay null and id stays 0, which the DAO's insert writes
     * as NULL.
     */
    public SavedPlaceEntity(String name, String address, String icon, String lat, String lang) {
        this.name = name;
        this.address = address;
        this.icon = icon;
        this.lat = lat;
        this.lang = lang;
    }


    public SavedPlaceEntity() {
    }

    public String getAddress() {
        return address;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getIcon() {
        return icon;
    }

    public String getLang() {
        return lang;
    }

    public String getLat() {
        return lat;
    }

    public String getName() {
        return name;
    }

    public String getSaum() {
        return saum;
    }

    public int getId() {
        return id;
    }

    String name;

    String address;

    String icon;
    String favorite;
    String saum;
    String lat;
    String lang;
    /**
     * Defaults to 0 until set; getAll fills it from saveplace_entity_id, and deleteById takes that
     * value widened to a long.
     */
    int id;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaum(String saum) {
        this.saum = saum;
    }

    public void setId(int id) {
        this.id = id;
    }
}
