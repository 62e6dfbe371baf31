// Stand-in for the map SDK's annotation base type (the renderer is not rebuilt): an id.
package com.galvivio.sdk.maps.annotations;

public class Annotation2 {

    private final long id;

    public Annotation2(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
