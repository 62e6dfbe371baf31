/*
 * Implements notification storage on a RoomDatabase by reading rows of the NotificaitonEntity
 * table filtered by the read_or_not column, and by clearing that table. The constructor prepares
 * an insertion adapter and a shared delete statement once, and each call borrows them and gives
 * them back in finally blocks. Queries come from Room's pooled RoomSQLiteQuery, which is released
 * after the cursor is closed.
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

public final class NotificationDaoImpl implements NotificationDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<NotificationEntity> __insertionAdapterOfNotificationEntity;
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public NotificationDaoImpl(RoomDatabase db) {
      this.__db = db;
      this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(db) {
         @Override
         protected String createQuery() {
            // nullif(?, 0) turns an id of 0 into NULL: an entity whose id is 0 writes NULL to
            // notificaiton_id, while an id of 7 writes 7.
            return "INSERT OR ABORT INTO `NotificaitonEntity` (`msg`,`date`,`read_or_not`,`notificaiton_id`) VALUES (?,?,?,nullif(?, 0))";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, NotificationEntity entity) {
            if (entity.getMsg() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getMsg());
            }

            if (entity.getDate() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getDate());
            }

            if (entity.getReadOrNot() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getReadOrNot());
            }

            statement.bindLong(4, entity.getId());
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            return "DELETE  from NotificaitonEntity";
         }
      };
   }

   /**
    * Returns no type converters; every column here is bound and read as a plain string or integer.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public List<NotificationEntity> getByReadStatus(String notread) {
      // Declares one argument slot. A null argument binds NULL, and since read_or_not = NULL is
      // never true in SQL, that call returns an empty list.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from NotificaitonEntity WHERE read_or_not =?", 1);
      if (notread == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, notread);
      }

      this.__db.assertNotSuspendingTransaction();
      // false means the cursor is not copied into memory first; null means there is no
      // cancellation signal.
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      try {
         // Columns are looked up by name once, before the loop; getColumnIndexOrThrow throws if
         // the table lacks any of them.
         int msgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msg");
         int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
         int readOrNotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "read_or_not");
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificaiton_id");
         // Presized to the row count, so a query with no matching rows returns an empty list,
         // never null.
         List<NotificationEntity> result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            String msg;
            if (cursor.isNull(msgIndex)) {
               msg = null;
            } else {
               msg = cursor.getString(msgIndex);
            }

            String date;
            if (cursor.isNull(dateIndex)) {
               date = null;
            } else {
               date = cursor.getString(dateIndex);
            }

            String readOrNot;
            if (cursor.isNull(readOrNotIndex)) {
               readOrNot = null;
            } else {
               readOrNot = cursor.getString(readOrNotIndex);
            }

            // NULL text columns become null fields; the id is set after construction from
            // notificaiton_id.
            NotificationEntity entity = new NotificationEntity(msg, date, readOrNot);
            entity.setId(cursor.getInt(idIndex));
            result.add(entity);
         }

         return result;
      } finally {
         cursor.close();
         query.release();
      }
   }

   @Override
   public void deleteAll() {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();

      try {
         // The inner finally pairs beginTransaction with endTransaction, so endTransaction runs even if
         // the delete throws; release always receives the statement afterwards.
         this.__db.beginTransaction();

         try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfDeleteAll.release(statement);
      }

   }
}
