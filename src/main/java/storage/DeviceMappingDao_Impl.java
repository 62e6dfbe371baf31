/*
 * Room DAO implementation for the DeviceMappingPojo table. It inserts a row, finds the first row
 * whose deviceMac equals a given value, renames rows by deviceMac, and lists all rows. Writes run
 * inside a transaction that is marked successful only after the statement finishes, so a failure
 * rolls back. Reads use a pooled query, convert the cursor through read, and always close the
 * cursor and release the query. The insert adapter and the update statement are built once in the
 * constructor and reused.
 */
package storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pojos.DeviceMappingPojo;

public final class DeviceMappingDao_Impl implements DeviceMappingDao {
   private final RoomDatabase __db;
   /**
    * Builds the insert once and binds each entity's fields in column order.
    */
   private final EntityInsertionAdapter<DeviceMappingPojo> __insertionAdapterOfDeviceMappingPojo;
   /**
    * One prepared UPDATE shared by all calls. Every acquire must be paired with a release.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateMapping;

   public DeviceMappingDao_Impl(RoomDatabase db) {
      this.__db = db;
      this.__insertionAdapterOfDeviceMappingPojo = new EntityInsertionAdapter<DeviceMappingPojo>(db) {
         @Override
         protected String createQuery() {
            // nullif turns an id of 0 into NULL, so an entity whose id was never set does not
            // store 0 as its decive_id. OR ABORT makes a constraint conflict fail the statement
            // with an exception.
            return "INSERT OR ABORT INTO `DeviceMappingPojo` (`decive_id`,`deviceMac`,`DeviceName`,`deviceType`) VALUES (nullif(?, 0),?,?,?)";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, DeviceMappingPojo entity) {
            statement.bindLong(1, entity.getId());
            // Null strings go through bindNull because bindString does not accept null. The same
            // pattern repeats for each nullable column.
            if (entity.getDeviceMac() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getDeviceMac());
            }

            if (entity.getDeviceName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getDeviceName());
            }

            if (entity.getDeviceType() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getDeviceType());
            }
         }
      };
      this.__preparedStmtOfUpdateMapping = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            // Placeholder 1 is the new name and placeholder 2 is the MAC; updateMapping binds them
            // in that order.
            return "UPDATE DeviceMappingPojo SET DeviceName = ? WHERE deviceMac = ?";
         }
      };
   }

   /**
    * Returns no converters, because every column is read as an int or a String.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void insert(DeviceMappingPojo device) {
      // Has Room check that this blocking call is not made from inside a suspending transaction
      // before it opens its own transaction.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfDeviceMappingPojo.insert(device);
         // Marked successful only after insert returns. If insert throws, endTransaction rolls the
         // row back.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public DeviceMappingPojo getMapping(String deviceId) {
      // A pooled query with one argument; its release happens in the finally below. The deviceId
      // argument is compared with the deviceMac column.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DeviceMappingPojo WHERE deviceMac = ?", 1);
      if (deviceId == null) {
         // A null argument binds NULL. In SQL, deviceMac = NULL is never true, so the lookup then
         // finds no row and returns null.
         query.bindNull(1);
      } else {
         query.bindString(1, deviceId);
      }

      this.__db.assertNotSuspendingTransaction();
      // false tells DBUtil not to copy the cursor, and null passes no cancellation signal.
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      try {
         List<DeviceMappingPojo> result = read(cursor);
         // Returns only the first row, in whatever order SQLite yields rows; no rows gives null.
         return result.isEmpty() ? null : result.get(0);
      } finally {
         // Runs even if reading throws, so the cursor is always closed and the query goes back to
         // Room's pool.
         cursor.close();
         query.release();
      }
   }

   @Override
   public void updateMapping(String deviceId, String mapping) {
      this.__db.assertNotSuspendingTransaction();
      // Released in the outer finally, so the shared statement goes back even if beginTransaction
      // or the update throws.
      SupportSQLiteStatement statement = this.__preparedStmtOfUpdateMapping.acquire();
      if (mapping == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, mapping);
      }

      if (deviceId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, deviceId);
      }

      try {
         this.__db.beginTransaction();

         try {
            // The row count is discarded. A MAC that matches no row updates nothing and raises no
            // error.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfUpdateMapping.release(statement);
      }

   }

   @Override
   public List<DeviceMappingPojo> getAll() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DeviceMappingPojo", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      try {
         // An empty table gives an empty list, never null.
         return read(cursor);
      } finally {
         cursor.close();
         query.release();
      }
   }

   private static List<DeviceMappingPojo> read(Cursor cursor) {
      // Column indexes are looked up once by name. A missing column throws instead of reading the
      // wrong data.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "decive_id");
      int macIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceMac");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DeviceName");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceType");
      // Sized to the row count so the list does not grow while it is filled.
      List<DeviceMappingPojo> result = new ArrayList<>(cursor.getCount());

      // A fresh cursor sits before the first row, so this loop reads every row exactly once.
      while(cursor.moveToNext()) {
         DeviceMappingPojo entity = new DeviceMappingPojo();
         entity.setId(cursor.getInt(idIndex));
         entity.setDeviceMac(cursor.isNull(macIndex) ? null : cursor.getString(macIndex));
         entity.setDeviceName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
         entity.setDeviceType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
         result.add(entity);
      }

      return result;
   }
}
