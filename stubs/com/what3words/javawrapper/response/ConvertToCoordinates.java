// Stand-in for the what3words Java wrapper's convert-to-coordinates answer (not served by any registry).
package com.what3words.javawrapper.response;

import com.what3words.javawrapper.request.Coordinates;

public class ConvertToCoordinates extends APIResponse {

    private final Coordinates coordinates;

    public ConvertToCoordinates(Coordinates coordinates, APIError error) {
        super(error);
        this.coordinates = coordinates;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }
}
