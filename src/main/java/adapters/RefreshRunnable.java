/*
 * Runs on the UI thread after a delete and asks the favorites activity to reload its list.
 */
package adapters;

import com.misaza.rideguide.MyfavoriteActivity;

class RefreshRunnable implements Runnable {
    final DeleteFavoriteTask task;
    RefreshRunnable(DeleteFavoriteTask task) { this.task = task; }
    @Override public void run() {
        ((MyfavoriteActivity) task.listener.adapter.context).loadFavourites();
    }
}
