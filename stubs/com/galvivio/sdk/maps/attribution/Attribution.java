// Stand-in for the map SDK's attribution entry (not served by any registry): a title.
package com.galvivio.sdk.maps.attribution;

public class Attribution {

    private final String title;

    public Attribution(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Attribution && title.equals(((Attribution) o).title);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }
}
