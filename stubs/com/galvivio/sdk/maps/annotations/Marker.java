// Stand-in for the map SDK's marker annotation (the renderer is not rebuilt).
package com.galvivio.sdk.maps.annotations;

public class Marker extends Annotation {

    public Marker(long id) {
        super(id);
    }
}
