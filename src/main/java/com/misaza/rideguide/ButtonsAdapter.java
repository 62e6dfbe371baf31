/*
 * Shows one button per drawable in a RecyclerView, drawing the selected button at full opacity and
 * the others at 0.4. A tap stores that position as selectedIndex, asks the hosting
 * RideAnalysisActivity to show the matching overlay, and rebinds every row so the highlight moves.
 * The context passed in must be that activity, because the click handler casts it.
 */
package com.misaza.rideguide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ButtonsAdapter extends RecyclerView.Adapter<ButtonsAdapter.ButtonViewHolder> {

    Context context;
    /**
     * Starts at 0, so the first button is highlighted before any tap.
     */
    int selectedIndex = 0;
    ArrayList<Drawable> drawables;


    public ButtonsAdapter(Context context, ArrayList<Drawable> drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public int getItemCount() {
        return drawables.size();
    }

    @Override
    public void onBindViewHolder(final ButtonViewHolder holder, final int position) {
        holder.button.setBackground(drawables.get(position));
             if(position == selectedIndex)
             {
                 holder.button.setAlpha(1);
             }else holder.button.setAlpha(0.4f);

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedIndex = position;
                ((RideAnalysisActivity)context).showOverlay(selectedIndex);
                // Rebinding all rows is what drops the previously selected button back to 0.4
                // alpha.
                ButtonsAdapter.this.notifyDataSetChanged();
            }
        });
    }



    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {
        // infalte the item Layout
        View view = LayoutInflater.from(context).inflate(R.layout.rideanalysis_buttons, parent, false);
        return new ButtonViewHolder(view); // pass the view to View Holder
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        // init the item view's
        Button button;

        public ButtonViewHolder(View view) {
            super(view);

            // get the reference of item view's
            button = view.findViewById(R.id.btAll);
        }
    }
}
