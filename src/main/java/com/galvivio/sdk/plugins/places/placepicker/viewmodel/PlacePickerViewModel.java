/*
 * Turns a map position into a single place for a place picker screen. reverseGeocode builds a
 * reverse-geocode request from the point's latitude and longitude and passes this view model as
 * the callback; onSuccess or onError then publish the outcome through the results LiveData that
 * the screen observes. Only the first returned place is kept.
 */
package com.galvivio.sdk.plugins.places.placepicker.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvivio.sdk.geojson.Point;
import com.weldazo.services.api.OnResponseCallback;
import com.weldazo.services.api.Place;
import com.weldazo.services.api.PlaceResponse;
import com.weldazo.services.api.reversegeocode.GalviVioReverseGeoCode;
import com.weldazo.services.api.reversegeocode.GalviVioReverseGeoCodeManager;

import app.logging.Logger;

import data.Resource;

@Keep
public class PlacePickerViewModel extends ViewModel implements OnResponseCallback<PlaceResponse> {

    /**
     * Callbacks update this with postValue rather than setValue, so they may run off the main
     * thread and observers still get the value on it.
     */
    private MutableLiveData<Resource<Place>> results = new MutableLiveData<>();
    public Place place;

    public MutableLiveData<Resource<Place>> getResults() {
        return results;
    }

    @Override
    public void onError(int code, String message) {
        // Only the message is logged, and the status code is dropped; observers always get the
        // same generic error text.
        Logger.debug(message);
        results.postValue(Resource.error("Something went wrong", null));
    }

    @Override
    public void onSuccess(PlaceResponse placeResponse) {
        // A null response, a null list and an empty list all end in the same error result.
        if (placeResponse != null && placeResponse.getPlaces() != null && placeResponse.getPlaces().size() > 0) {
            results.postValue(Resource.success(placeResponse.getPlaces().get(0)));
        }else {
            results.postValue(Resource.error("Something went wrong", null));
        }
    }

    public void reverseGeocode(Point position) {
        GalviVioReverseGeoCode.Builder builder = GalviVioReverseGeoCode.builder();
        builder.setLocation(position.latitude(), position.longitude());
        GalviVioReverseGeoCodeManager.newInstance(builder.build()).call(this);
    }
}
