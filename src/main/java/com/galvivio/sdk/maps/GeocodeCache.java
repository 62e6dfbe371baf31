/*
 * Resolves an eloc code to coordinates, keeping each successful result in a process-wide map so
 * repeat lookups skip the network. A cached hit reports to the listener at once on the calling
 * thread, while a miss sends a lookup request and reports later from the Retrofit callback. The
 * listener gets a one-element result list on success or onError on any failure, and a null
 * listener is allowed.
 */
package com.galvivio.sdk.maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GeocodeCache {

    private static final GeocodeCache instance = new GeocodeCache();
    /**
     * Keys are upper-cased elocs, so lookups ignore letter case, and an entry is added only after
     * a complete result arrives.
     */
    private HashMap<String, CoordinateResult> cache;

    private GeocodeCache() {
        cache = new HashMap<>();
    }

    static GeocodeCache getInstance() {
        return instance;
    }

    void geocode(String eloc, GeocodeListener listener) {
        if (cache.containsKey(eloc.toUpperCase())) {
            List<CoordinateResult> results = new ArrayList<>();
            results.add(cache.get(eloc.toUpperCase()));
            if (listener != null) {
                listener.onResult(results);
            }
        } else {
            CoordinatesLookup.builder()
                .addEloc(eloc)
                .build()
                .enqueueCall(new Callback<CoordinateResponse>() {
                    @Override
                    public void onResponse(Call<CoordinateResponse> call, Response<CoordinateResponse> response) {
                        // A status other than 200, an empty body, a missing first result, or a
                        // first result lacking eloc, latitude or longitude all end in onError, and
                        // nothing is cached.
                        if (response.code() == 200 && response.body() != null) {
                            List<CoordinateResult> results = response.body().getResults();
                            if (results != null && results.size() > 0 && results.get(0) != null) {
                                CoordinateResult result = results.get(0);
                                if (result.getEloc() != null && result.getLongitude() != null && result.getLatitude() != null) {
                                    // Only the first result is kept and returned, keyed by the
                                    // eloc the server sent back.
                                    cache.put(result.getEloc().toUpperCase(), result);
                                    results = new ArrayList<>();
                                    results.add(result);
                                    if (listener != null) {
                                        listener.onResult(results);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onError();
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onError();
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CoordinateResponse> call, Throwable throwable) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
        }
    }
}
