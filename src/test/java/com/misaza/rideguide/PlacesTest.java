/*
 * Exercises the place-search screen against a local PlacesServer and the Room favourites table.
 * Each test routes RxJava's computation scheduler to a TestScheduler, so the search debounce fires
 * only when type() advances it. It also runs io work on the trampoline, so requests finish before
 * the assertions. The tests cover a typed search and its query parameters, and a pick that fetches
 * place details and broadcasts the destination. They also cover a pick with no calling fragment, a
 * failed pick while the server is down, and choosing a saved favourite.
 */
package com.misaza.rideguide;

import static room_helper.DatabaseTest.db;
import static room_helper.DatabaseTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import room_helper.RoomDatabase;
import standin.places.PlacesServer;
import storage.SavedPlaceEntity;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    /**
     * One server serves the whole class. requests() records every call in order, so the tests look
     * up requests by position.
     */
    static PlacesServer server;
    TestScheduler debounceClock;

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
        debounceClock = new TestScheduler();
        // With the computation scheduler routed to debounceClock, time-based operators wait for
        // advanceTimeBy instead of real time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> debounceClock);
        // The trampoline runs io work on the calling thread, so a request has completed by the
        // time type() returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Clearing the log per test makes request indices 0, 1 and 2 refer to this test's own
        // calls.
        server.requests().clear();
        db(() -> {
            // Favourites live in the shared getInstance database, so they are emptied before each
            // test.
            RoomDatabase.getInstance(RuntimeEnvironment.getApplication()).savePlaceDao().deleteAll();
            return null;
        });
    }

    @After
    public void tearDown() {
        // Puts back the default schedulers, so the handlers set in setUp do not leak into other
        // test classes.
        RxJavaPlugins.reset();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Saved places are stored Base64-encoded. The favourite test encodes with this and expects the
     * screen to show the decoded text.
     */
    static String b64(String s) {
        return Base64.encodeToString(s.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
    }

    PlaceApiActivity open() {
        return open("SelectRouteFragment");
    }

    PlaceApiActivity open(String fromFragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceApiActivity.class)
                .putExtra("current_address", "Fort, Mumbai")
                .putExtra("current_lat", 18.93)
                .putExtra("current_lng", 72.83)
                .putExtra("from_fragment", fromFragment);
        // The position passed here, 18.93 and 72.83, is what the search must send back as location
        // and origin.
        return Robolectric.buildActivity(PlaceApiActivity.class, intent).setup().get();
    }

    void type(PlaceApiActivity activity, String text) {
        activity.binding.nameEdit.setText(text);
        // The clock moves 600 ms past the debounce before the main looper idles, so both the
        // request and the list update happen inside type().
        debounceClock.advanceTimeBy(600, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingSearchesThePlacesServiceAndAPickSetsTheDestination() {
        PlaceApiActivity activity = open();
        RecyclerView list = activity.binding.itemRecycler;
        waitFor(() -> list.getVisibility() == View.VISIBLE);

        // A query with no matches still makes one request and leaves the adapter with zero items.
        type(activity, "nowhere at all");
        assertEquals(1, server.requests().size());
        assertEquals(0, list.getAdapter().getItemCount());

        type(activity, "station");
        // Index 1 is the "station" search. The lat and lng extras come back joined as
        // "18.93,72.83", with radius "500" and the app's package.
        PlacesServer.Request request = server.requests().get(1);
        assertEquals("station", request.query.get("input"));
        assertEquals("18.93,72.83", request.query.get("location"));
        assertEquals("18.93,72.83", request.query.get("origin"));
        assertEquals("500", request.query.get("radius"));
        assertEquals("com.misaza.rideguide", request.androidPackage);
        assertEquals(2, list.getAdapter().getItemCount());

        layout(list);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("City Railway Station", ((TextView) first.itemView.findViewById(R.id.fav_customnameTxv)).getText().toString());
        // Clicking the first suggestion makes a third request, for the details of "pl-001". The
        // extra second of looper time lets a delayed result broadcast go out.
        first.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pl-001", server.requests().get(2).query.get("place_id"));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The result is the newest broadcast. It carries the full address as fav_name and the
        // coordinates as strings.
        Intent result = sent.get(sent.size() - 1);
        assertEquals("ON_ACTIVITY_RESULT_INTENT_FILTER", result.getAction());
        assertEquals("City Railway Station, Station Road, Fort, Mumbai 400001", result.getStringExtra("fav_name"));
        assertEquals("18.9398", result.getStringExtra("fav_lat"));
        assertEquals("72.8355", result.getStringExtra("fav_lng"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedWithoutFromFragmentAPickClearsTheListAndKeepsTheScreen() {
        // With a null from_fragment, the same pick must empty the list and leave the activity
        // open.
        PlaceApiActivity activity = open(null);
        RecyclerView list = activity.binding.itemRecycler;
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        type(activity, "station");
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        layout(list);
        assertEquals(0, list.getChildCount());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aFailedPickIsToldAndTypingSearchesAgain() throws Exception {
        PlaceApiActivity activity = open();
        RecyclerView list = activity.binding.itemRecycler;
        type(activity, "station");
        layout(list);
        // Stopping the shared server makes the details call fail. The finally block restarts it on
        // the same port, so later tests still have a server even if the click throws.
        server.stop();
        try {
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.start(8766);
        }
        // The failure must show the slow-connection toast. A later search must still reach the
        // server, so the search stream outlives the error.
        assertEquals("Slow internet connection. Please try again.", ShadowToast.getTextOfLatestToast());
        type(activity, "gateway");
        assertEquals("gateway", server.requests().get(server.requests().size() - 1).query.get("input"));
    }

    @Test
    public void aSavedFavouriteIsShownDecodedAndPickedAsTheDestination() {
        db(() -> {
            RoomDatabase.getInstance(RuntimeEnvironment.getApplication()).savePlaceDao()
                    .insert(new SavedPlaceEntity(b64("Home"), b64("Lakeside Garden, Powai"), "", "19.1272", "72.905"));
            return null;
        });
        PlaceApiActivity activity = open();
        ListView favourites = activity.binding.favoriteList;
        waitFor(() -> favourites.getAdapter() != null);

        View row = favourites.getAdapter().getView(0, null, favourites);
        assertEquals("Home", ((TextView) row.findViewById(R.id.tv_fav_name)).getText().toString());
        assertEquals("Lakeside Garden, Powai", ((TextView) row.findViewById(R.id.tv_fav_adress)).getText().toString());
        // Picking the favourite must broadcast its decoded address, its coordinates and
        // from_favorite "yes", addressed to the app's own package, and then finish the activity.
        favourites.performItemClick(row, 0, 0);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals("Lakeside Garden, Powai", result.getStringExtra("fav_name"));
        assertEquals("19.1272", result.getStringExtra("fav_lat"));
        assertEquals("72.905", result.getStringExtra("fav_lng"));
        assertEquals("yes", result.getStringExtra("from_favorite"));
        assertEquals("com.misaza.rideguide", result.getPackage());
        assertTrue(activity.isFinishing());
    }
}
