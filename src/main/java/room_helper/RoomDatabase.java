/*
 * Declares the Room database with four DAO accessors and hands out one shared instance, opened
 * through SQLCipher so the file on disk is encrypted. getInstance builds it on the first call
 * while holding the class lock, and later calls return that same object whatever context they
 * pass. A migration object from version 5 to 6 is also defined, adding one text column with a
 * single ALTER TABLE.
 */
package room_helper;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import androidx.room.Room;
import androidx.room.migration.Migration;

import storage.DeviceMappingDao;
import storage.NotificationDao;
import storage.PastJourneyDao;
import storage.SavedPlaceDao;

public abstract class RoomDatabase extends androidx.room.RoomDatabase {
    private static volatile RoomDatabase INSTANCE;
    public abstract NotificationDao notificationDao();
    public abstract PastJourneyDao pastJourneyDao();
    public abstract SavedPlaceDao savePlaceDao();

    public abstract DeviceMappingDao deviceMappingDao();

    private static RoomDatabase buildDatabase(final Context context) {
        // SQLCipher derives the key from these passphrase bytes, and every open of om_data.db must
        // use the same bytes or the existing file cannot be read.
        byte[] SECRET_KEY = SQLiteDatabase.getBytes("DATABASE_KEY_PLACEHOLDER".toCharArray());
        // the SQLCipher support Factory
        final SupportFactory factory = new SupportFactory(SECRET_KEY);
        return Room.databaseBuilder(context,
                RoomDatabase.class, "om_data.db").openHelperFactory(factory).build();
    }

    // Lazily builds the encrypted database once.
    public synchronized static RoomDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            INSTANCE = buildDatabase(context);
        }
        return INSTANCE;
    }

    public static  final Migration MIGRATION_5_6 = new Migration(5,6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
          database.execSQL("ALTER TABLE saveplace_entity  ADD COLUMN SAUM TEXT");
        }
    };
}
