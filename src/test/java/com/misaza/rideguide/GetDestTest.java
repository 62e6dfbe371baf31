/*
 * Exercises GetDestLocationActivity, which offers places saved in FavouriteStore alongside live
 * place search results, plus Room saved places in a separate list. A picked search result fills
 * the destination field, and the fab stores it in FavouriteStore and finishes. Tapping a stored or
 * saved place sends the choice back as an ON_ACTIVITY_RESULT_INTENT_FILTER broadcast. I/O is run
 * inline so replies arrive on the next main-looper idle, and the saved-place table is cleared
 * before each test.
 */
package com.misaza.rideguide;

import static com.misaza.rideguide.PlacesTest.b64;
import static room_helper.DatabaseTest.db;
import static com.misaza.rideguide.PlacesTest.layout;
import static room_helper.DatabaseTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import database.FavouriteStore;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import pojos.FavouriteModel;
import room_helper.RoomDatabase;
import standin.places.PlacesServer;
import storage.SavedPlaceEntity;

@RunWith(RobolectricTestRunner.class)
public class GetDestTest {

    static PlacesServer server;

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
        // Trampoline runs each request on the calling thread; one test briefly swaps in a queueing
        // executor instead.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        db(() -> {
            RoomDatabase.getInstance(RuntimeEnvironment.getApplication()).savePlaceDao().deleteAll();
            return null;
        });
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * The most recent broadcast sent by the app is the destination result under test.
     */
    static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void aSearchedPlaceIsSavedToTheStoreAndThenPickedAsTheDestination() {
        GetDestLocationActivity activity = Robolectric.buildActivity(GetDestLocationActivity.class).setup().get();
        RecyclerView suggestions = activity.findViewById(R.id.suggesstion_listview);
        // The suggestion list becomes visible only after its initial load, so the test waits for
        // that before typing.
        waitFor(() -> suggestions.getVisibility() == View.VISIBLE);

        // "po" then "powai" typed; the replies come back in the reverse order
        List<Runnable> requests = new ArrayList<>();
        // Queuing the I/O tasks instead of running them lets the test release the two requests in
        // the reverse of the order they were typed.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(requests::add));
        activity.locationInput.setText("po");
        activity.locationInput.setText("powai");
        Collections.reverse(requests);
        requests.forEach(Runnable::run);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(Looper.getMainLooper()).idle();
        // The server's last request being for "po" confirms the older query was answered last, and
        // the list still ends with a single suggestion.
        assertEquals("po", server.requests().get(server.requests().size() - 1).query.get("input"));
        assertEquals(1, suggestions.getAdapter().getItemCount());
        layout(suggestions);
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a suggestion fills the destination field with the place's full address.
        assertEquals("Lakeside Garden, Powai Lake Road, Powai, Mumbai 400076", activity.favLocationInput.getText().toString());

        activity.findViewById(R.id.fab).performClick();
        assertTrue(activity.isFinishing());
        // The fab stores the address as the entry's name, together with plain-string coordinates.
        List<FavouriteModel> stored = new FavouriteStore(activity).getAll();
        assertEquals(1, stored.size());
        assertEquals("Lakeside Garden, Powai Lake Road, Powai, Mumbai 400076", stored.get(0).getName());
        assertEquals("19.1272", stored.get(0).getLatitude());
        assertEquals("72.905", stored.get(0).getLongitude());

        GetDestLocationActivity again = Robolectric.buildActivity(GetDestLocationActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.suggesstion_listview);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        layout(list);
        // On a fresh activity the stored place is listed first in the suggestion list.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Lakeside Garden, Powai Lake Road, Powai, Mumbai 400076",
                ((TextView) first.itemView.findViewById(R.id.tv_fav_name)).getText().toString());
        first.itemView.performClick();
        Intent result = lastBroadcast();
        assertEquals("ON_ACTIVITY_RESULT_INTENT_FILTER", result.getAction());
        assertEquals("Lakeside Garden, Powai Lake Road, Powai, Mumbai 400076", result.getStringExtra("fav_name"));
        assertEquals("19.1272", result.getStringExtra("fav_lat"));
        assertEquals("72.905", result.getStringExtra("fav_lng"));
        assertEquals("com.misaza.rideguide", result.getPackage());
        assertTrue(again.isFinishing());
    }

    @Test
    public void savedPlacesAreShownAndSentDecoded() {
        db(() -> {
            RoomDatabase.getInstance(RuntimeEnvironment.getApplication()).savePlaceDao()
                    .insert(new SavedPlaceEntity(b64("Gym"), b64("Linking Road, Bandra"), "", "19.0596", "72.8295"));
            return null;
        });
        GetDestLocationActivity activity = Robolectric.buildActivity(GetDestLocationActivity.class).setup().get();
        ListView favourites = activity.findViewById(R.id.favoriate_suggetaion);
        waitFor(() -> favourites.getAdapter() != null);
        // The ListView is not laid out here, so the row is built straight from its adapter.
        View row = favourites.getAdapter().getView(0, null, favourites);
        assertEquals("Gym", ((TextView) row.findViewById(R.id.tv_fav_name)).getText().toString());
        assertEquals("Linking Road, Bandra", ((TextView) row.findViewById(R.id.tv_fav_adress)).getText().toString());
        favourites.performItemClick(row, 0, 0);
        Intent result = lastBroadcast();
        // Saved places are decoded for display, and a pick sends the address under fav_name with
        // from_favorite set to "yes".
        assertEquals("Linking Road, Bandra", result.getStringExtra("fav_name"));
        assertEquals("19.0596", result.getStringExtra("fav_lat"));
        assertEquals("yes", result.getStringExtra("from_favorite"));
        assertEquals("com.misaza.rideguide", result.getPackage());
    }

    @Test
    public void withFiveStoredPlacesEachSaveOverwritesTheNextRow() {
        FavouriteStore store = new FavouriteStore(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 5; i++) {
            ContentValues row = new ContentValues();
            row.put("fav_name", "Old " + i);
            // Rows are inserted straight into the favourite_data table with only a name, so the
            // store starts holding five entries.
            store.database.insert("favourite_data", null, row);
        }
        for (String text : new String[]{"powai", "marine"}) {
            GetDestLocationActivity activity = Robolectric.buildActivity(GetDestLocationActivity.class).setup().get();
            RecyclerView suggestions = activity.findViewById(R.id.suggesstion_listview);
            waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
            activity.locationInput.setText(text);
            shadowOf(Looper.getMainLooper()).idle();
            layout(suggestions);
            // Position 5 is the first entry after the five stored rows, which is the search
            // result.
            suggestions.findViewHolderForAdapterPosition(5).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.fab).performClick();
            assertTrue(activity.isFinishing());
        }
        List<FavouriteModel> stored = store.getAll();
        // With five rows already stored, each save overwrites one row in turn from the first
        // instead of adding one, so row 2 still holds "Old 3".
        assertEquals("Lakeside Garden, Powai Lake Road, Powai, Mumbai 400076", stored.get(0).getName());
        assertEquals("Marine Drive Promenade, Netaji Subhash Chandra Bose Road, Mumbai 400020", stored.get(1).getName());
        assertEquals("Old 3", stored.get(2).getName());
    }
}
