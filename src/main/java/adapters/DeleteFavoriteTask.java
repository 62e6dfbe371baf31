/*
 * Deletes the stored favorite at the listener's position by its id, then posts RefreshRunnable to
 * the UI thread; the adapter's context must be a MyfavoriteActivity for that cast.
 */
package adapters;

import com.misaza.rideguide.MyfavoriteActivity;

import room_helper.RoomDatabase;

class DeleteFavoriteTask implements Runnable {
    final ConfirmDeleteListener listener;
    DeleteFavoriteTask(ConfirmDeleteListener listener) { this.listener = listener; }
    @Override
    public void run() {
        RoomDatabase
                .getInstance(listener.adapter.context)
                .savePlaceDao()
                .deleteById(listener.adapter.favorites.get(listener.position).getId());
        ((MyfavoriteActivity) listener.adapter.context).runOnUiThread(new RefreshRunnable(this));
    }
}
