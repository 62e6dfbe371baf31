/*
 * Binds ELocation places to suggestion rows and reports the tapped one through
 * OnSuggestionSelected. Both constructors fill the same places list: one keeps the caller's list,
 * and the other builds a new list from SuggestionItem entries. Each row shows placeName as its
 * title and placeAddress as its subtitle.
 */
package rc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misaza.rideguide.R;
import com.weldazo.services.api.autosuggest.model.ELocation;

import java.util.ArrayList;
import java.util.List;

import uc.SuggestionItem;

/**
 * The route preview's suggestion list: places from the map SDK, or what3words addresses; a tap hands the
 * place on.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.Holder> {

    public interface OnSuggestionSelected {
        void onSelected(ELocation location);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.text_view_suggestion_title);
            subtitle = view.findViewById(R.id.text_view_suggestion_subtitle);
        }
    }

    private final List<ELocation> places;
    private final OnSuggestionSelected listener;

    /**
     * Keeps a reference to the caller's list instead of copying it, so later changes to that list
     * show in the rows after the adapter is notified.
     */
    public SuggestionAdapter(List<ELocation> places, OnSuggestionSelected listener) {
        this.places = places;
        this.listener = listener;
    }

    /**
     * Each item becomes one ELocation. Its words become the title, and "nearestPlace, country"
     * becomes the subtitle: nearestPlace London and country GB give "London, GB".
     */
    public SuggestionAdapter(List<SuggestionItem> items, String source, OnSuggestionSelected listener) {
        this.places = new ArrayList<>();
        for (SuggestionItem item : items) {
            ELocation location = new ELocation();
            location.placeName = item.words;
            location.placeAddress = item.nearestPlace + ", " + item.country;
            places.add(location);
        }
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ELocation place = places.get(position);
        holder.title.setText(place.placeName);
        holder.subtitle.setText(place.placeAddress);
        // The click listener captures the place bound to this row, so a recycled holder gets a
        // fresh listener on every bind and a tap always reports the place now shown.
        holder.itemView.setOnClickListener(v -> listener.onSelected(place));
    }

    @Override
    public int getItemCount() {
        return places.size();
    }
}
