/*
 * Persists past journeys in the PastjourneyEntIty table through a RoomDatabase. Writes go through
 * an insertion adapter or a shared delete statement, and each runs inside its own transaction that
 * commits only if setTransactionSuccessful is reached. Reads run a pooled query and copy every row
 * into a new PastJourneyEntity. Every column, including KM, lat and lang, is stored and read back
 * as text, while the key is an integer.
 */
package storage;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class PastJourneyDaoImpl implements PastJourneyDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<PastJourneyEntity> __insertionAdapterOfPastJourneyEntity;
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public PastJourneyDaoImpl(RoomDatabase db) {
      this.__db = db;
      this.__insertionAdapterOfPastJourneyEntity = new EntityInsertionAdapter<PastJourneyEntity>(db) {
         @Override
         protected String createQuery() {
            // Eight placeholders match the seven text columns plus the key; nullif(?, 0) writes
            // NULL for a journey whose id is still 0 and the value itself for any other id, so an
            // id of 12 stays 12.
            return "INSERT OR ABORT INTO `PastjourneyEntIty` (`sourcwe`,`destinaton`,`KM`,`date`,`time`,`lat`,`lang`,`pastjourney_eneitty_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, PastJourneyEntity entity) {
            // Each text field binds NULL when the entity's value is null and the string otherwise,
            // so a null survives a round trip through getAll.
            if (entity.getSource() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getSource());
            }

            if (entity.getDestination() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getDestination());
            }

            if (entity.getKm() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getKm());
            }

            if (entity.getDate() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getDate());
            }

            if (entity.getTime() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getTime());
            }

            if (entity.getLat() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getLat());
            }

            if (entity.getLang() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getLang());
            }

            // The id is read straight from the package-private field, since PastJourneyEntity has
            // no id getter.
            statement.bindLong(8, entity.id);
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            // Deletes every row with no WHERE clause; on an empty table it changes nothing and
            // raises no error.
            return "DELETE  from PastjourneyEntIty";
         }
      };
   }

   /**
    * No type converters are needed, because every column maps to a String or an int.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public List<PastJourneyEntity> getAll() {
      // Zero arguments: the query selects the whole table, with no ORDER BY, so rows come in
      // whatever order SQLite yields.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from PastjourneyEntIty", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      try {
         // Column indexes are resolved by name once; a missing column makes getColumnIndexOrThrow
         // throw before any row is read.
         int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourcwe");
         int destinationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "destinaton");
         int kmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "KM");
         int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
         int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
         int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
         int langIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang");
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pastjourney_eneitty_id");
         List<PastJourneyEntity> result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            // Built with the no-argument constructor, then each column is copied through its
            // setter, with NULL becoming null.
            PastJourneyEntity entity = new PastJourneyEntity();
            // One local is reused for all seven text columns; each branch overwrites it before the
            // matching setter runs.
            String value;
            if (cursor.isNull(sourceIndex)) {
               value = null;
            } else {
               value = cursor.getString(sourceIndex);
            }

            entity.setSource(value);
            if (cursor.isNull(destinationIndex)) {
               value = null;
            } else {
               value = cursor.getString(destinationIndex);
            }

            entity.setDestination(value);
            if (cursor.isNull(kmIndex)) {
               value = null;
            } else {
               value = cursor.getString(kmIndex);
            }

            entity.setKm(value);
            if (cursor.isNull(dateIndex)) {
               value = null;
            } else {
               value = cursor.getString(dateIndex);
            }

            entity.setDate(value);
            if (cursor.isNull(timeIndex)) {
               value = null;
            } else {
               value = cursor.getString(timeIndex);
            }

            entity.setTime(value);
            if (cursor.isNull(latIndex)) {
               value = null;
            } else {
               value = cursor.getString(latIndex);
            }

            entity.setLat(value);
            if (cursor.isNull(langIndex)) {
               value = null;
            } else {
               value = cursor.getString(langIndex);
            }

            entity.setLang(value);
            // The key is assigned to the field directly, so each returned entity carries its
            // stored id rather than the default 0.
            entity.id = cursor.getInt(idIndex);
            result.add(entity);
         }

         return result;
      } finally {
         // The cursor is closed and the query released even if reading throws.
         cursor.close();
         query.release();
      }
   }

   @Override
   public void deleteAll() {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();

      try {
         // endTransaction runs in the inner finally even if the delete throws; release then always
         // receives the statement.
         this.__db.beginTransaction();

         try {
            // The count of removed rows that executeUpdateDelete returns is discarded, so callers
            // cannot tell how many journeys were deleted.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfDeleteAll.release(statement);
      }

   }

   @Override
   public void insert(PastJourneyEntity entity) {
      // beginTransaction and endTransaction bracket the insert; endTransaction runs even if insert throws, for example when INSERT OR ABORT hits
      // a constraint.
      this.__db.assertNotSuspendingTransaction();
      // The transaction commits only when insert returns normally; if it throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back.
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfPastJourneyEntity.insert(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }
}
