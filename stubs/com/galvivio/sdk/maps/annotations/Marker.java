// Stand-in for the map SDK's marker annotation (the renderer is not rebuilt).
package com.galvivio.sdk.maps.annotations;

public class Marker extends Annotation2 {

    public Marker(long id) {
        super(id);
    }
}
