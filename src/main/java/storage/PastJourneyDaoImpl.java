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
 * Data access for PastjourneyEntIty; column names such as sourcwe and destinaton must match the
 * table exactly, and getAll reads them back under the same names.
 */
public final class PastJourneyDaoImpl implements PastJourneyDao {
   private final q_2 __db;
   private final r0.i_2<PastJourneyEntity> __insertionAdapterOfPastJourneyEntity;
   private final y_2 __preparedStmtOfDeleteAll;

   public PastJourneyDaoImpl(q_2 db) {
      this.__db = db;
      this.__insertionAdapterOfPastJourneyEntity = new r0.i_2<PastJourneyEntity>(db) {
         @Override
         protected String e() {
            // Parameters follow the column list: source, destination, KM, date, time, lat, lang,
            // then id. nullif turns an id of 0 into NULL.
            return "INSERT OR ABORT INTO `PastjourneyEntIty` (`sourcwe`,`destinaton`,`KM`,`date`,`time`,`lat`,`lang`,`pastjourney_eneitty_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
         }

         @Override
         protected void i(SupportSQLiteStatement statement, PastJourneyEntity entity) {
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

            // Reads the package-private id field directly, as the entity has no id accessor.
            statement.bindLong(8, entity.id);
         }
      };
      this.__preparedStmtOfDeleteAll = new y_2(db) {
         @Override
         public String e() {
            return "DELETE  from PastjourneyEntIty";
         }
      };
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public List<PastJourneyEntity> getAll() {
      // No parameters to bind, so the query is created with 0 arguments and returns every row.
      t_2 query = t_2.n("SELECT * from PastjourneyEntIty", 0);
      this.__db.d();
      Cursor cursor = t0.b_2.b(this.__db, query, false, null);

      try {
         int sourceIndex = t0.a_2.e(cursor, "sourcwe");
         int destinationIndex = t0.a_2.e(cursor, "destinaton");
         int kmIndex = t0.a_2.e(cursor, "KM");
         int dateIndex = t0.a_2.e(cursor, "date");
         int timeIndex = t0.a_2.e(cursor, "time");
         int latIndex = t0.a_2.e(cursor, "lat");
         int langIndex = t0.a_2.e(cursor, "lang");
         int idIndex = t0.a_2.e(cursor, "pastjourney_eneitty_id");
         // Presized to the row count; an empty table gives an empty list.
         List<PastJourneyEntity> result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            PastJourneyEntity entity = new PastJourneyEntity();
            // One variable is reused for every column; each setter runs before the next read
            // overwrites it.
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
            // Assigned to the field directly, since there is no setter for id.
            entity.id = cursor.getInt(idIndex);
            result.add(entity);
         }

         return result;
      } finally {
         // The cursor is closed and the query passed to p even if reading throws.
         cursor.close();
         query.p();
      }
   }

   @Override
   public void deleteAll() {
      this.__db.d();
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.b();

      try {
         // i runs in the inner finally even if the delete throws; h then always receives the
         // statement.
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

   @Override
   public void insert(PastJourneyEntity entity) {
      // e and i bracket the insert; i runs even if k throws, for example when INSERT OR ABORT hits
      // a constraint.
      this.__db.d();
      this.__db.e();

      try {
         this.__insertionAdapterOfPastJourneyEntity.k(entity);
         this.__db.B();
      } finally {
         this.__db.i();
      }

   }
}
