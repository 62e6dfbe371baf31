/*
 * Exercises the app's Room database through its DAOs on a Robolectric application, and supplies
 * helpers that other tests reuse. db runs a task on one background thread and blocks until its
 * result is ready. waitFor pumps the main looper until a condition holds, and freshDatabase
 * empties every table before each test. The first two tests insert rows, read them back through
 * the DAOs and check order, filters, deletes and assigned ids. The last one opens the same file
 * with a second builder and checks the schema identity stored in it.
 */
package room_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.room.Room;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import pojos.DeviceMappingPojo;
import storage.DeviceMappingDao;
import storage.NotificationEntity;
import storage.PastJourneyEntity;
import storage.SavedPlaceEntity;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * A single thread, so tasks from every caller run one at a time, in the order they were
     * submitted.
     */
    static final ExecutorService DB = Executors.newSingleThreadExecutor();

    /** Runs database work off the main thread, as the app does (Room refuses main-thread queries). */
    public static <T> T db(Callable<T> work) {
        try {
            return DB.submit(work).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the main looper run what the app's worker threads post to it, until done. */
    public static void waitFor(BooleanSupplier done) {
        // Gives up after 10 seconds without failing, so callers must assert the condition
        // themselves afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs what is already due on the paused main looper. poll(100) then waits up to
            // 100 ms for messages posted from other threads, so the loop does not spin while work
            // is pending.
            shadowOf(Looper.getMainLooper()).idle();
            ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(100);
        }
        // One last idle runs anything posted just as the condition became true or the time ran
        // out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Empties all four tables through the app's own clearAllTables. */
    public static RoomDatabase freshDatabase() {
        RoomDatabase database = RoomDatabase.getInstance(RuntimeEnvironment.getApplication());
        db(() -> {
            database.clearAllTables();
            return null;
        });
        return database;
    }

    public static void insertNotification(RoomDatabase database, String msg, String date, String readOrNot) {
        db(() -> {
            ContentValues values = new ContentValues();
            values.put("msg", msg);
            values.put("date", date);
            values.put("read_or_not", readOrNot);
            // Writes through the raw writable database and the table name as the schema spells it,
            // bypassing the notification DAO. With CONFLICT_ABORT a constraint clash throws, and
            // db rethrows it.
            return database.getOpenHelper().getWritableDatabase()
                    .insert("NotificaitonEntity", SQLiteDatabase.CONFLICT_ABORT, values);
        });
    }

    /**
     * Set anew by setUp before every test, always to a database whose tables were just cleared.
     */
    RoomDatabase database;

    @Before
    public void setUp() {
        database = freshDatabase();
    }

    @Test
    public void schemaOpensAsOmDataAndEachDaoRoundTrips() {
        // getPath needs the database opened, which Room does lazily on first use, so this call too
        // goes through db.
        assertTrue(db(() -> database.getOpenHelper().getWritableDatabase().getPath()).endsWith("/om_data.db"));

        List<PastJourneyEntity> journeys = db(() -> {
            database.pastJourneyDao().insert(new PastJourneyEntity("Fort", "Colaba", "3.2 km", "15/12/2026", "12 min", "18.90", "72.81"));
            database.pastJourneyDao().insert(new PastJourneyEntity("Colaba", "Worli", "9.8 km", "16/12/2026", "31 min", "19.01", "72.81"));
            return database.pastJourneyDao().getAll();
        });
        // These assertions pin the constructor's argument order: the second argument is the
        // destination, the third the distance and the seventh the value getLang returns. getAll
        // keeps insertion order.
        assertEquals(2, journeys.size());
        assertEquals("Colaba", journeys.get(0).getDestination());
        assertEquals("9.8 km", journeys.get(1).getKm());
        assertEquals("72.81", journeys.get(1).getLang());
        assertEquals(0, (int) db(() -> {
            database.pastJourneyDao().deleteAll();
            return database.pastJourneyDao().getAll().size();
        }));

        List<SavedPlaceEntity> places = db(() -> {
            // Name and address strings go in and come back unchanged. The empty third argument is
            // never read back.
            database.savePlaceDao().insert(new SavedPlaceEntity("SG9tZQ==", "Rm9ydA==", "", "18.93", "72.83"));
            database.savePlaceDao().insert(new SavedPlaceEntity("V29yaw==", "V29ybGk=", "", "19.01", "72.81"));
            return database.savePlaceDao().getAll();
        });
        assertEquals(2, places.size());
        assertEquals("Rm9ydA==", places.get(0).getAddress());
        // Ids are assigned by the database, so the first row's id is read rather than assumed
        // before deleteById uses it.
        int firstId = places.get(0).getId();
        places = db(() -> {
            database.savePlaceDao().deleteById(firstId);
            return database.savePlaceDao().getAll();
        });
        assertEquals(1, places.size());
        assertEquals("V29yaw==", places.get(0).getName());

        insertNotification(database, "Service due", "15/12/2026", "not");
        insertNotification(database, "Seen before", "14/12/2026", "read");
        // getByReadStatus filters on the read_or_not column. With "not" only the first inserted
        // row matches, and its id is positive because the database assigned it.
        List<NotificationEntity> unread = db(() -> database.notificationDao().getByReadStatus("not"));
        assertEquals(1, unread.size());
        assertEquals("Service due", unread.get(0).getMsg());
        assertTrue(unread.get(0).getId() > 0);
        // After deleteAll even the row marked read is gone, so the query for "read" finds nothing.
        assertEquals(0, (int) db(() -> {
            database.notificationDao().deleteAll();
            return database.notificationDao().getByReadStatus("read").size();
        }));
    }

    @Test
    public void deviceMappingIsKeyedByMacAndRenamesOnlyThatDevice() {
        // Getting the DAO does not touch the database, so only its queries need to go through db.
        DeviceMappingDao dao = database.deviceMappingDao();
        db(() -> {
            dao.insert(new DeviceMappingPojo("AA:BB:CC:00:11:22", "My Bike", "HighEnd"));
            dao.insert(new DeviceMappingPojo("AA:BB:CC:33:44:55", "Scooter", "Commuter"));
            return null;
        });
        // A key with no row gives null rather than throwing.
        assertNull(db(() -> dao.getMapping("00:00:00:00:00:00")));
        assertEquals("HighEnd", db(() -> dao.getMapping("AA:BB:CC:00:11:22")).getDeviceType());

        // updateMapping renames only the row with the given key. The second row keeps its name,
        // and getAll lists rows by ascending id.
        List<DeviceMappingPojo> all = db(() -> {
            dao.updateMapping("AA:BB:CC:00:11:22", "Red Bike");
            return dao.getAll();
        });
        assertEquals(2, all.size());
        assertEquals("Red Bike", all.get(0).getDeviceName());
        assertEquals("Scooter", all.get(1).getDeviceName());
        assertTrue(all.get(1).getId() > all.get(0).getId());
    }

    @Test
    public void existingFileReopensWithItsSchemaAndRows() {
        db(() -> {
            database.deviceMappingDao().insert(new DeviceMappingPojo("AA:BB:CC:00:11:22", "My Bike", "HighEnd"));
            return null;
        });
        // Taking the path of the live file lets a second builder open the same rows without
        // clearing them.
        String file = db(() -> database.getOpenHelper().getWritableDatabase().getPath());
        // Builds a separate instance over that path with the framework open helper. Room checks
        // the stored identity against its own schema on open, so a mismatch fails here.
        RoomDatabase reopened = Room.databaseBuilder(RuntimeEnvironment.getApplication(), RoomDatabase.class, file)
                .openHelperFactory(new FrameworkSQLiteOpenHelperFactory()).build();
        assertEquals("My Bike", db(() -> reopened.deviceMappingDao().getMapping("AA:BB:CC:00:11:22")).getDeviceName());
        String hash = db(() -> {
            // Room keeps its schema identity in room_master_table under the fixed row id 42.
            // Comparing it with the expected hash makes any schema change to the entities fail
            // this test.
            try (Cursor c = reopened.getOpenHelper().getReadableDatabase().query("SELECT identity_hash FROM room_master_table WHERE id = 42")) {
                c.moveToFirst();
                return c.getString(0);
            }
        });
        assertEquals("69cf57caea42a8d10905ca75e51cdf70", hash);
        // Closes only the second instance; the one from getInstance is left open.
        reopened.close();
    }
}
