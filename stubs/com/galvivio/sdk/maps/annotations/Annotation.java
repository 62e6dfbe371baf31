// Stand-in for the map SDK's annotation base type (the renderer is not rebuilt): an id.
package com.galvivio.sdk.maps.annotations;

public class Annotation {

    private final long id;

    public Annotation(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
