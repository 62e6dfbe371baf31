// Stand-in for the map SDK's eLoc geocode callback (not served by any registry).
package com.galvivio.sdk.maps;

import java.util.List;

interface GeocodeListener {

    void onResult(List<CoordinateResult> results);

    void onError();
}
