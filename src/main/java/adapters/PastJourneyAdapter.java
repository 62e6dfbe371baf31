/*
 * Binds PastJourneyEntity objects to rows of source, destination, distance, date and time, one row
 * per journey in list order. onCreateViewHolder inflates the past_journey_row layout and caches
 * its five text views in a holder; onBindViewHolder fills them from the entity at that position.
 * The caller's list is held directly, not copied.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misaza.rideguide.R;

import java.util.List;

import storage.PastJourneyEntity;

public class PastJourneyAdapter extends RecyclerView.Adapter<PastJourneyAdapter.JourneyViewHolder> {

    Context context;
    /**
     * Must not be null, since getItemCount reads its size; its order is the display order.
     */
    List<PastJourneyEntity> journeyList;

    public PastJourneyAdapter(Context context, List<PastJourneyEntity> journeyList) {
        this.context = context;
        this.journeyList = journeyList;
    }

    @Override
    public JourneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.past_journey_row, parent, false);
        return new JourneyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JourneyViewHolder holder, int position) {
        // The entity is read once and its five fields each go to the matching text view of the
        // recycled holder.
        PastJourneyEntity journey = journeyList.get(position);
        holder.sourceText.setText(journey.getSource());
        holder.destinationText.setText(journey.getDestination());
        holder.kmText.setText(journey.getKm());
        holder.dateText.setText(journey.getDate());
        holder.timeText.setText(journey.getTime());
    }

    @Override
    public int getItemCount() {
        return journeyList.size();
    }

    /**
     * Caches the five text views of a past_journey_row, so binding avoids repeating the view
     * lookups on reuse.
     */
    class JourneyViewHolder extends RecyclerView.ViewHolder {

        public TextView sourceText, destinationText, kmText, dateText, timeText;

        public JourneyViewHolder(View view) {
            super(view);
            sourceText = view.findViewById(R.id.tv_source);
            destinationText = view.findViewById(R.id.tv_destination);
            kmText = view.findViewById(R.id.tv_km);
            dateText = view.findViewById(R.id.tv_journey_date);
            timeText = view.findViewById(R.id.tv_journey_time);
        }
    }
}
