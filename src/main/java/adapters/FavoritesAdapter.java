/*
 * Shows saved places, whose names and addresses are stored as Base64 text and decoded as UTF-8 for
 * display, inside the hosting MyfavoriteActivity. A tap broadcasts the place's address and
 * coordinates back to the app and closes the activity; the delete button opens a confirm dialog
 * whose yes button hands off to ConfirmDeleteListener. A long press with at least two places
 * records the row in selected and selectedIndex and opens a dialog for choosing a new position;
 * swapFavorites then swaps the rows and rewrites the whole table on a background thread.
 */
package adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.misaza.rideguide.MyfavoriteActivity;
import com.misaza.rideguide.R;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

import room_helper.RoomDatabase;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder> {

    Context context;
    List<storage.SavedPlaceEntity> favorites;
    /**
     * Row from the last long press; showPositionDialog and swapFavorites read it together with
     * selectedIndex, so both are set before the dialog opens.
     */
    storage.SavedPlaceEntity selected;
    int selectedIndex;

    public FavoritesAdapter(Context context, List<storage.SavedPlaceEntity> favorites) {
        this.context = context;
        this.favorites = favorites;
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater
                        .from(context)
                        .inflate(R.layout.favorate_row, parent, false);

        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {

        // Stored values are Base64 text; Base64.decode throws IllegalArgumentException when a
        // value is not valid Base64.
        byte[] nameBytes = Base64.decode(favorites.get(position).getName(), Base64.NO_PADDING);
        byte[] addressBytes = Base64.decode(favorites.get(position).getAddress(), Base64.NO_PADDING);

        holder.nameText.setText(new String(nameBytes, Charset.forName("UTF-8")));
        holder.addressText.setText(new String(addressBytes, Charset.forName("UTF-8")));


    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    private void showPositionDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.select_positon_to_change_to));

        // Offers 1-based labels for every position except the selected one. With four places and
        // selectedIndex 1, the choices are 1, 3 and 4.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
         int i=0;
        for (storage.SavedPlaceEntity s:favorites){
            i+=1;

            // The selected row is skipped by id, so labels keep their real positions while the
            // dialog index shifts by one past the gap.
            if (s.getId()!=selected.getId())
            arrayAdapter.add(i+"");
        }


        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);
                AlertDialog.Builder builderInner = new AlertDialog.Builder(context);
                builderInner.setTitle(context.getResources().getString(R.string.your_selected_postion_is));
                builderInner.setMessage(strName);

                // A dialog index at or past selectedIndex stands for the list index one higher. In
                // the four-place example, picking 3 gives which 1, equal to selectedIndex, so list
                // rows 1 and 2 are swapped.
                if (which==selectedIndex){

                    int IdAtPosition = favorites.get(which).getId();
                    int IdAtPositionPlusOne = favorites.get(which+1).getId();

                    favorites.get(which).setId(IdAtPositionPlusOne);
                    favorites.get(which+1).setId(IdAtPosition);

                    swapFavorites(which+1);
                }
                else {


                    // Picking 4 gives which 2, raised to 3; picking 1 gives which 0, which stays
                    // as is because it lies before the gap.
                    if (selectedIndex<which){
                        which+=1;
                    }
                int IdAtPosition = favorites.get(which).getId();
                int IdAtSelected = favorites.get(selectedIndex).getId();

                // Ids are exchanged before the entities are swapped, so each list position keeps
                // the id it had while the place data moves.
                favorites.get(which).setId(IdAtSelected);
                favorites.get(selectedIndex).setId(IdAtPosition);

                swapFavorites(which);
                }


                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Swaps the entry at postionToSwap with selectedIndex in memory. Then, on a background thread,
     * it deletes every stored place, inserts the list in its new order and redraws the list on the
     * UI thread.
     */
    public void swapFavorites(final int postionToSwap){
        Collections.swap(favorites,postionToSwap,selectedIndex);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The table is cleared and refilled from favorites, so the stored rows match the
                // in-memory list and its exchanged ids.
                RoomDatabase.getInstance(context).savePlaceDao().deleteAll();


                for (storage.SavedPlaceEntity p: favorites){
                    RoomDatabase.getInstance(context).savePlaceDao().insert(p);
                }

                ((MyfavoriteActivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MyfavoriteActivity)context).favouriteList.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        }).start();


    }
    private void showDeleteDialog(String header,final int position) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(context.getResources().getString(R.string.delete_from_favorites));

        // The message is the given header followed by the decoded place name.
        byte[] nameBytes = Base64.decode(favorites.get(position).getName(), Base64.NO_PADDING);

        dialogBuilder.setMessage(header+" "+new String(nameBytes, Charset.forName("UTF-8")));
        // Not cancelable, so the dialog closes only through yes or cancel.
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.yes_colored), new ConfirmDeleteListener(this,position));
        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.cancel_colored), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog=dialogBuilder.create();
        dialog.show();

        // Dialog buttons exist only after show, which is why they are looked up and colored at
        // this point.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        positiveButton.setTextColor(ContextCompat.getColor(context, R.color.red));
        negativeButton.setTextColor(ContextCompat.getColor(context, R.color.red));

    }

    class FavoriteViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView addressText;
        TextView deleteButton;
        ImageView imageView;


        public FavoriteViewHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    storage.SavedPlaceEntity selectedFavorite = getOuter().favorites.get(getAdapterPosition());

                    // The broadcast is limited to the app's own package, and from_favorite marks
                    // where it came from; fav_name carries the decoded address, not the name.
                    Intent intent = new Intent("ON_ACTIVITY_RESULT_INTENT_FILTER");
                    Bundle bundle = new Bundle();

                    byte[] addressBytes = Base64.decode(selectedFavorite.getAddress(), Base64.NO_PADDING);

                    bundle.putString("fav_name", new String(addressBytes, Charset.forName("UTF-8")));
                    bundle.putString("fav_lat", selectedFavorite.getLat());
                    bundle.putString("fav_lng", selectedFavorite.getLang());
                    bundle.putString("from_favorite", "yes");

                    intent.putExtras(bundle);
                    intent.setPackage("com.misaza.rideguide");
                    ((MyfavoriteActivity) context).sendBroadcast(intent);
                    ((MyfavoriteActivity) context).finish();
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reordering needs at least two places; with only one, the long press is still
                    // consumed by returning true.
                    if (favorites.size() >1) {

                        getOuter().selected = getOuter().favorites.get(getAdapterPosition());

                        getOuter().selectedIndex = getAdapterPosition();

                        showPositionDialog();

                    }

                    return true;
                }
            });

            nameText = view.findViewById(R.id.tv_fav_name);
            addressText = view.findViewById(R.id.tv_fav_adress);
            imageView = view.findViewById(R.id.img_fav_image);

            deleteButton = view.findViewById(R.id.delete_row_favorite);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time and passed to the dialog and, on yes, to
                    // the delete task.
                    showDeleteDialog(context.getResources().getString(R.string.delete),getAdapterPosition());
                }
            });
        }

        final FavoritesAdapter getOuter(){
            return FavoritesAdapter.this;
        }


    }
}
