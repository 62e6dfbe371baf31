// Stand-in for the map SDK's coordinates request base (not served by any registry): base URL, formatted eLoc
// and the builder contract its value class fills.
package com.galvivio.sdk.maps;

abstract class BaseCoordinatesRequest {

    abstract String formattedELoc();

    protected abstract String baseUrl();

    abstract static class Builder {
        abstract BaseCoordinatesRequest build();

        abstract Builder formattedELoc(String formattedELoc);
    }
}
