/*
 * Merges two sources into one list: the favourites passed in, always at the front, then the
 * predictions from the latest filter() reply. filter() and selectPrediction() run their requests
 * on the io scheduler and handle replies on the main thread, so predictions is only touched there.
 * Both requests send the package name, app signature and the key from apiKey(). A click on a
 * prediction fires a second request, and only its reply updates the host activity and the
 * listener.
 */
package adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.misaza.rideguide.GetDestLocationActivity;
import com.misaza.rideguide.PlaceApiActivity;
import com.misaza.rideguide.PlaceSelectionListener;
import com.misaza.rideguide.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import client.RetrofitClient;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import networking.AllRestCall;
import pojos.FavouriteModel;
import pojos.myPlaceapi.Placenearbypojos;
import pojos.myPlaceapi.Prediction;
import pojos.placedetails.PlaceDetailsPojos;

/**
 * Saved favourites first, then the places-service predictions for the text given to filter().
 * A favourite row reports its index; a prediction row fetches the place's coordinates into the
 * GetDestLocationActivity host, fills its favourite field and reports the prediction.
 */
public class FavouriteSuggestionAdapter extends RecyclerView.Adapter<FavouriteSuggestionAdapter.SuggestionViewHolder> {

    /**
     * Must be a GetDestLocationActivity for prediction clicks, because selectPrediction casts it
     * to write the chosen place.
     */
    Context context;
    PlaceSelectionListener listener;
    int rowLayout;
    LatLngBounds bounds;
    ArrayList<FavouriteModel> favourites;
    /**
     * Starts empty, so until the first reply the list shows favourites only; each reply replaces
     * the whole list.
     */
    List<Prediction> predictions = new ArrayList<>();
    AllRestCall placesApi = RetrofitClient.getPlacesClient().create(AllRestCall.class);
    /**
     * One random token per adapter instance, sent with every filter() request.
     */
    String sessionToken = UUID.randomUUID().toString();
    /**
     * Latest text given to filter(); onSuccess compares its own text with this to drop
     * out-of-order replies.
     */
    String query;

    public FavouriteSuggestionAdapter(Context context, PlaceSelectionListener listener, GoogleApiClient apiClient,
                                      int rowLayout, LatLngBounds bounds, ArrayList<FavouriteModel> favourites) {
        this.context = context;
        this.listener = listener;
        this.rowLayout = rowLayout;
        this.bounds = bounds;
        // A null list becomes an empty one, so the size checks in binding, counting and clicks
        // never meet null.
        this.favourites = favourites != null ? favourites : new ArrayList<FavouriteModel>();
    }

    /**
     * Reads the key from the app's manifest meta-data each time; returns null when there is no
     * meta-data or the package lookup fails.
     */
    private String apiKey() {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : String.valueOf(metaData.get("com.google.android.geo.API_KEY"));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * query is set before the request, so a later call makes any earlier pending reply stale. The
     * bounds centre becomes a "lat,lng" string, e.g. centre 12.5, 77.6 gives "12.5,77.6", passed
     * in two argument places. A failed request is ignored and the old predictions stay shown.
     */
    public void filter(String text) {
        query = text;
        LatLng center = bounds.getCenter();
        String location = center.latitude + "," + center.longitude;
        placesApi.getPlacesData(context.getPackageName(),
                PlaceApiActivity.getAppSignature(context.getPackageManager(), context.getPackageName()),
                text, location, "500", location, apiKey(), sessionToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Placenearbypojos>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Placenearbypojos response) {
                        // A reply for text typed before the field's current text is dropped.
                        if (!text.equals(query)) return;
                        predictions = response.getPredictions();
                        // The whole list is redrawn because the prediction count may change;
                        // favourite rows keep positions 0 to favourites.size() - 1.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Fetches the place details for the prediction's id. Only a reply with status "OK" has any
     * effect; other statuses and errors are dropped silently.
     */
    private void selectPrediction(final Prediction prediction) {
        placesApi.getPlacesDetails(context.getPackageName(),
                PlaceApiActivity.getAppSignature(context.getPackageManager(), context.getPackageName()),
                prediction.getPlaceId(), apiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PlaceDetailsPojos>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(PlaceDetailsPojos response) {
                        if (!"OK".equals(response.getStatus())) return;
                        GetDestLocationActivity host = (GetDestLocationActivity) context;
                        // Coordinates come from the first result, and they are written before the
                        // listener is called, so onPlaceSelected sees them already set on the
                        // host.
                        host.selectedLat = response.getResults().get(0).getGeometry().getLocation().getLat();
                        host.selectedLng = response.getResults().get(0).getGeometry().getLocation().getLng();
                        host.favLocationInput.setText(prediction.getDescription());
                        listener.onPlaceSelected(prediction);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestionViewHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        // Positions below the favourite count are favourites; the rest index predictions after
        // subtracting it. With 2 favourites and 3 predictions, position 1 is favourite 1 and
        // position 3 is prediction 1.
        if (position < favourites.size()) {
            holder.nameText.setText(favourites.get(position).getName());
            // A favourite row shows its coordinates as "latitude, longitude" in place of an
            // address.
            holder.detailText.setText(favourites.get(position).getLatitude() + ", " + favourites.get(position).getLongitude());
        } else {
            Prediction prediction = predictions.get(position - favourites.size());
            holder.nameText.setText(prediction.getStructuredFormatting().getMainText());
            holder.detailText.setText(prediction.getStructuredFormatting().getSecondaryText());
        }
    }

    @Override
    public int getItemCount() {
        return favourites.size() + predictions.size();
    }

    class SuggestionViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView detailText;

        SuggestionViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_fav_name);
            detailText = view.findViewById(R.id.tv_fav_adress);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same split as onBindViewHolder, so a favourite click reports its
                    // list index while a prediction click starts the details request.
                    int position = getAdapterPosition();
                    if (position < favourites.size()) {
                        listener.onIndexSelected(position);
                    } else {
                        selectPrediction(predictions.get(position - favourites.size()));
                    }
                }
            });
        }
    }
}
