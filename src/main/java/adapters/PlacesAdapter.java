/*
 * Shows place predictions as rows of main and secondary text with a fixed search icon, and hands a
 * tapped prediction to the hosting context, which must implement PlaceSelectionListener.
 * setPredictions swaps the backing list without notifying, so the caller must refresh the view
 * itself.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misaza.rideguide.PlaceSelectionListener;
import com.misaza.rideguide.R;

import java.util.List;

import pojos.myPlaceapi.Prediction;

public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.PlaceViewHolder> {

    Context context;
    List<Prediction> predictions;

    public PlacesAdapter(List<Prediction> predictions, Context context) {
        this.context = context;
        this.predictions = predictions;
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater
                        .from(context)
                        .inflate(R.layout.row_my_place, parent, false);

        return new PlaceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return predictions.size();
    }

    /**
     * Returns the adapter's own list object, so changes made through it affect what is bound.
     */
    public List<Prediction> getPredictions(){
                return predictions;
            }


    public class PlaceViewHolder extends RecyclerView.ViewHolder {

        TextView mainText;
        TextView secondaryText;
        ImageView iconView;

        public PlaceViewHolder(View view){
            super(view);

            // Secondary text goes into fav_placenameTxv and main text into fav_customnameTxv.
            secondaryText = view.findViewById(R.id.fav_placenameTxv);
            mainText = view.findViewById(R.id.fav_customnameTxv);
            iconView=view.findViewById(com.karumi.dexter.R.id.image);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The size check guards against a list that shrank after binding. Any
                        // exception, including a failed cast of the context, is swallowed and the
                        // tap does nothing.
                        if (predictions!=null && predictions.size()> PlaceViewHolder.this.getAdapterPosition()) {
                            ((PlaceSelectionListener) getOuter().context).onPlaceSelected(getOuter().predictions.get(PlaceViewHolder.this.getAdapterPosition()));
                        }
                    }catch (Exception e){}

                }
            });
        }

        final PlacesAdapter getOuter(){
            return PlacesAdapter.this;
        }


    }

    /**
     * Replaces the list without notifying; call notifyDataSetChanged afterwards so the rows match
     * it.
     */
    public void setPredictions(List<Prediction> predictions) {
        this.predictions = predictions;
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        // Each prediction must have structured formatting, because its main and secondary text are
        // read without a null check.
        holder.mainText.setText(predictions.get(position).getStructuredFormatting().getMainText());
        holder.secondaryText.setText(predictions.get(position).getStructuredFormatting().getSecondaryText());
        holder.iconView.setImageResource(R.drawable.maps_search);
    }
}
