/*
 * Yes-button handler for the delete dialog that holds the adapter and row position; a click starts
 * DeleteFavoriteTask on a new thread, keeping database work off the UI thread.
 */
package adapters;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final FavoritesAdapter adapter;
    final int position;
    ConfirmDeleteListener(FavoritesAdapter adapter, int position) {
        this.adapter = adapter; this.position = position;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new DeleteFavoriteTask(this)).start();
    }
}
