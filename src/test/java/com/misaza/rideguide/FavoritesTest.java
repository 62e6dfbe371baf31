/*
 * Drives the favourites screens against a local places server and the Room saved-place table.
 * AddToFavoriteActivity searches as the user types and, after a pick, hands the place on to
 * Saveplace, which stores the name and address Base64-encoded with plain coordinates.
 * MyfavoriteActivity lists, reorders, deletes and returns those rows by broadcast. RxJava hooks
 * pin timing: the computation scheduler becomes a TestScheduler so debounced searches fire only
 * when the test advances it, and I/O runs inline. The table is emptied before each test.
 */
package com.misaza.rideguide;

import static com.misaza.rideguide.PlacesTest.b64;
import static room_helper.DatabaseTest.db;
import static com.misaza.rideguide.PlacesTest.layout;
import static room_helper.DatabaseTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import room_helper.RoomDatabase;
import standin.places.PlacesServer;
import storage.SavedPlaceDao;
import storage.SavedPlaceEntity;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    static PlacesServer server;
    TestScheduler debounceClock;
    SavedPlaceDao dao;

    /**
     * One server for the whole class on port 8766; the activities' place requests reach it, as the
     * recorded requests show.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new PlacesServer();
        server.start(8766);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Debounced typing runs on the computation scheduler, so swapping in this clock lets
        // advanceTimeBy decide exactly when a search fires.
        debounceClock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> debounceClock);
        // Trampoline runs I/O work on the calling thread, so replies are ready as soon as the main
        // looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        dao = RoomDatabase.getInstance(RuntimeEnvironment.getApplication()).savePlaceDao();
        db(() -> {
            dao.deleteAll();
            return null;
        });
    }

    @After
    public void tearDown() {
        // Resetting the hooks keeps the swapped schedulers from leaking into other test classes.
        RxJavaPlugins.reset();
    }

    /**
     * Saved names and addresses are stored Base64, so they are decoded with the same Base64 flags
     * and UTF-8 before comparing.
     */
    static String decode(String s) {
        return new String(Base64.decode(s, Base64.DEFAULT), Charset.forName("UTF-8"));
    }

    @Test
    public void aSearchedPlaceIsSavedBase64ThroughSaveplace() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddToFavoriteActivity.class)
                .putExtra("origin", "19.05,72.83");
        AddToFavoriteActivity search = Robolectric.buildActivity(AddToFavoriteActivity.class, start).setup().get();
        search.binding.addressInput.setText("marine drive");
        // 700 ms is advanced to get past the search debounce; the reply is then delivered by
        // idling the main looper.
        debounceClock.advanceTimeBy(700, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // The origin extra from the starting intent is forwarded as the request's origin
        // parameter.
        assertEquals("19.05,72.83", server.requests().get(server.requests().size() - 1).query.get("origin"));

        RecyclerView list = search.binding.suggestionList;
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView creates view holders only after layout, so findViewHolderForAdapterPosition
        // would return null without this.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        // After a pick the suggestion list is cleared, and the next screen is started only after a
        // further delay, hence the one-second idle.
        assertEquals(0, list.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(Saveplace.class.getName(), next.getComponent().getClassName());
        assertTrue(search.isFinishing());

        Saveplace save = Robolectric.buildActivity(Saveplace.class, next).setup().get();
        EditText name = save.findViewById(R.id.ed_name);
        EditText address = save.findViewById(R.id.et_address);
        // Saveplace arrives with an empty name showing its hint and the picked place's full
        // address already filled in.
        assertEquals("choose Name!", name.getHint().toString());
        assertEquals("Marine Drive Promenade, Netaji Subhash Chandra Bose Road, Mumbai 400020", address.getText().toString());
        name.setText("Sea face");
        save.findViewById(R.id.button).performClick();
        // The save completes asynchronously, so the test polls until the activity finishes before
        // reading the table.
        waitFor(save::isFinishing);

        List<SavedPlaceEntity> rows = db(dao::getAll);
        assertEquals(1, rows.size());
        assertEquals("Sea face", decode(rows.get(0).getName()));
        // The stored value must equal the exact Base64.DEFAULT encoding, trailing line break
        // included, not just something that decodes to the same text.
        assertEquals(Base64.encodeToString("Sea face".getBytes(Charset.forName("UTF-8")), Base64.DEFAULT), rows.get(0).getName());
        assertEquals("Marine Drive Promenade, Netaji Subhash Chandra Bose Road, Mumbai 400020", decode(rows.get(0).getAddress()));
        // Coordinates are stored as plain strings, and the longitude sits in the field read by
        // getLang.
        assertEquals("18.944", rows.get(0).getLat());
        assertEquals("72.823", rows.get(0).getLang());
    }

    @Test
    public void aFailedPickIsToldAndSearchesAgainWhileTypingAfterAPickIsAnsweredOnScreen() throws Exception {
        // The identity handler restores the real computation scheduler, so the debounce runs on
        // real time and waitFor polls for the results.
        RxJavaPlugins.setComputationSchedulerHandler(s -> s);
        AddToFavoriteActivity search = Robolectric.buildActivity(AddToFavoriteActivity.class).setup().get();
        RecyclerView list = search.binding.suggestionList;
        search.binding.addressInput.setText("marine drive");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        // Stopping the server makes the details request for the pick fail; it is restarted in
        // finally so the other tests still have it.
        server.stop();
        try {
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            server.start(8766);
        }
        // A failed pick is reported as a slow connection, and typing afterwards still searches,
        // returning two results for "station".
        assertEquals("Slow internet connection. Please try again.", ShadowToast.getTextOfLatestToast());
        search.binding.addressInput.setText("station");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        search.binding.addressInput.setText("station road");
        // After a successful pick, typing again ends with a "Not connected" toast.
        waitFor(() -> "Not connected".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Not connected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheSearchShowsItsDialogAndSaveplaceItsWarning() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AddToFavoriteActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet connection", shadowOf(dialog).getMessage().toString());

        Saveplace save = Robolectric.buildActivity(Saveplace.class, new Intent()
                .putExtra("name", "Home").putExtra("address", "Fort")).setup().get();
        // Saveplace shows its warning group while offline, even when opened with a name and
        // address.
        assertEquals(View.VISIBLE, save.findViewById(R.id.group8).getVisibility());
    }

    @Test
    public void gpsOffShowsTheSaveplaceWarningAndEmptyFieldsAreRefused() {
        Saveplace save = Robolectric.buildActivity(Saveplace.class, new Intent()).setup().get();
        // Online with GPS on, the warning group starts hidden.
        assertEquals(View.GONE, save.findViewById(R.id.group8).getVisibility());
        shadowOf((LocationManager) save.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Saveplace reacts to the provider-change broadcast; idling delivers it, and the warning
        // becomes visible with GPS off.
        save.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, save.findViewById(R.id.group8).getVisibility());

        save.findViewById(R.id.button).performClick();
        // Saving with empty name and address is refused: the activity stays open and no row is
        // written.
        assertTrue(!save.isFinishing());
        assertEquals(0, db(dao::getAll).size());
    }

    MyfavoriteActivity openFavourites(ActivityController<MyfavoriteActivity> controller) {
        MyfavoriteActivity activity = controller.setup().get();
        // The adapter is set only after the saved rows load, so the helper waits for it and then
        // lays the list out to create its view holders.
        waitFor(() -> activity.favouriteList.getAdapter() != null);
        layout(activity.favouriteList);
        return activity;
    }

    /** The table's names in row order; the adapter rewrites the table row by row, so a reader waits for the whole list. */
    List<String> names() {
        return db(dao::getAll).stream().map(p -> decode(p.getName())).collect(Collectors.toList());
    }

    static String rowName(MyfavoriteActivity activity, int position) {
        // Works only for positions that have a bound view holder, so the list must be laid out
        // first.
        return ((TextView) activity.favouriteList.findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.tv_fav_name)).getText().toString();
    }

    @Test
    public void favouritesAreListedReorderedDeletedAndPicked() {
        db(() -> {
            // Names and addresses are stored Base64 as Saveplace writes them, and coordinates are
            // stored plain.
            dao.insert(new SavedPlaceEntity(b64("Home"), b64("Powai Lake Road"), "", "19.1272", "72.905"));
            dao.insert(new SavedPlaceEntity(b64("Work"), b64("Station Road, Fort"), "", "18.9398", "72.8355"));
            return null;
        });
        MyfavoriteActivity activity = openFavourites(Robolectric.buildActivity(MyfavoriteActivity.class));
        // With saved rows present, the empty-state group is hidden, and rows appear in insertion
        // order.
        assertEquals(View.GONE, activity.binding.group.getVisibility());
        assertEquals(2, activity.favouriteList.getAdapter().getItemCount());
        assertEquals("Home", rowName(activity, 0));
        assertEquals("Work", rowName(activity, 1));

        // a held press opens the positions and is not also taken as a tap on the row
        View row = activity.favouriteList.findViewHolderForAdapterPosition(0).itemView;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling two seconds between the down and up events passes the long-press timeout; the
        // activity not finishing afterwards shows that the release was not taken as a tap, which
        // would finish it.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isFinishing());
        AlertDialog positions = ShadowAlertDialog.getLatestAlertDialog();
        // The positions dialog offers "2" first; choosing it moves Home behind Work.
        assertEquals("2", positions.getListView().getAdapter().getItem(0));
        shadowOf(positions).clickOnItem(0);
        // The table is rewritten asynchronously, so the test waits until the whole order has
        // changed.
        waitFor(() -> names().equals(Arrays.asList("Work", "Home")));
        assertEquals(Arrays.asList("Work", "Home"), names());

        layout(activity.favouriteList);
        activity.favouriteList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.delete_row_favorite).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The delete confirmation ends with the row's decoded name.
        assertTrue(shadowOf(confirm).getMessage().toString().endsWith("Work"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the table and the adapter must drop to one row before the list is laid out again.
        waitFor(() -> names().equals(Arrays.asList("Home")) && activity.favouriteList.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Home"), names());
        layout(activity.favouriteList);
        assertEquals("Home", rowName(activity, 0));

        activity.favouriteList.findViewHolderForAdapterPosition(0).itemView.performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals("ON_ACTIVITY_RESULT_INTENT_FILTER", result.getAction());
        // The tap broadcasts the decoded address under fav_name, not the saved name, restricted to
        // the app's own package, and then the activity finishes.
        assertEquals("Powai Lake Road", result.getStringExtra("fav_name"));
        assertEquals("19.1272", result.getStringExtra("fav_lat"));
        assertEquals("72.905", result.getStringExtra("fav_lng"));
        assertEquals("com.misaza.rideguide", result.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoFavouritesTheEmptyStateShowsAndPlusOpensTheSearch() {
        MyfavoriteActivity activity = openFavourites(Robolectric.buildActivity(MyfavoriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyfavoriteActivity.class).putExtra("origin", "19.0,72.8")));
        // With no saved rows the empty-state group shows, and the plus image starts the search
        // with the same origin extra.
        assertEquals(View.VISIBLE, activity.binding.group.getVisibility());
        activity.binding.addToFavoriteImage.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddToFavoriteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("19.0,72.8", next.getStringExtra("origin"));
    }
}
