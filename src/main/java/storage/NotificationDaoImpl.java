package storage;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import r0.q_2;
import r0.t_2;
import r0.y_2;

/**
 * Data access for the NotificaitonEntity table; every statement here names that table and must
 * match its spelling.
 */
public final class NotificationDaoImpl implements NotificationDao {
   private final q_2 __db;
   private final r0.i_2<NotificationEntity> __insertionAdapterOfNotificationEntity;
   private final y_2 __preparedStmtOfDeleteAll;

   public NotificationDaoImpl(q_2 db) {
      this.__db = db;
      this.__insertionAdapterOfNotificationEntity = new r0.i_2<NotificationEntity>(db) {
         @Override
         protected String e() {
            // nullif(?, 0) binds NULL instead of an id of 0, so a new entity is inserted without
            // an explicit id.
            return "INSERT OR ABORT INTO `NotificaitonEntity` (`msg`,`date`,`read_or_not`,`notificaiton_id`) VALUES (?,?,?,nullif(?, 0))";
         }

         @Override
         protected void i(SupportSQLiteStatement statement, NotificationEntity entity) {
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
      this.__preparedStmtOfDeleteAll = new y_2(db) {
         @Override
         public String e() {
            return "DELETE  from NotificaitonEntity";
         }
      };
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public List<NotificationEntity> getByReadStatus(String notread) {
      // With notread null, read_or_not = NULL matches no row and an empty list comes back.
      t_2 query = t_2.n("SELECT * from NotificaitonEntity WHERE read_or_not =?", 1);
      if (notread == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, notread);
      }

      this.__db.d();
      Cursor cursor = t0.b_2.b(this.__db, query, false, null);

      try {
         int msgIndex = t0.a_2.e(cursor, "msg");
         int dateIndex = t0.a_2.e(cursor, "date");
         int readOrNotIndex = t0.a_2.e(cursor, "read_or_not");
         int idIndex = t0.a_2.e(cursor, "notificaiton_id");
         // Presized to the row count; an empty result gives an empty list, never null.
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

            NotificationEntity entity = new NotificationEntity(msg, date, readOrNot);
            // The constructor takes no id, so it is set afterwards from notificaiton_id.
            entity.setId(cursor.getInt(idIndex));
            result.add(entity);
         }

         return result;
      } finally {
         cursor.close();
         query.p();
      }
   }

   @Override
   public void deleteAll() {
      this.__db.d();
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.b();

      try {
         // The inner finally pairs e with i, so i runs even if the delete throws; h always
         // receives the statement afterwards.
         this.__db.e();

         try {
            statement.executeUpdateDelete();
            this.__db.B();
         } finally {
            this.__db.i();
         }
      } finally {
         this.__preparedStmtOfDeleteAll.h(statement);
      }

   }
}
