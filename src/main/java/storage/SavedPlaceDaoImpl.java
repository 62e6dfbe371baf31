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
 * Data access for SavePlaceEntity; the address column is spelled adderss in both the insert and
 * getAll, so the two must change together.
 */
public final class SavedPlaceDaoImpl implements SavedPlaceDao {
   private final q_2 __db;
   private final r0.i_2<SavedPlaceEntity> __insertionAdapterOfSavedPlaceEntity;
   private final y_2 __preparedStmtOfDeleteAll;
   private final y_2 __preparedStmtOfDeleteById;

   public SavedPlaceDaoImpl(q_2 db) {
      this.__db = db;
      this.__insertionAdapterOfSavedPlaceEntity = new r0.i_2<SavedPlaceEntity>(db) {
         @Override
         protected String e() {
            // Parameters follow the column list: name, address, icon, favorite, SAUM, lat, lang,
            // id. nullif(?, 0) binds NULL for an id of 0.
            return "INSERT OR ABORT INTO `SavePlaceEntity` (`name`,`adderss`,`icon`,`favorite`,`SAUM`,`lat`,`lang`,`saveplace_entity_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
         }

         @Override
         protected void i(SupportSQLiteStatement statement, SavedPlaceEntity entity) {
            if (entity.getName() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getName());
            }

            if (entity.getAddress() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getAddress());
            }

            if (entity.getIcon() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getIcon());
            }

            if (entity.getFavorite() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getFavorite());
            }

            if (entity.getSaum() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getSaum());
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

            // getId returns an int but is bound as a long; 0 becomes NULL through nullif.
            statement.bindLong(8, entity.getId());
         }
      };
      this.__preparedStmtOfDeleteAll = new y_2(db) {
         @Override
         public String e() {
            return "DELETE  from SavePlaceEntity";
         }
      };
      this.__preparedStmtOfDeleteById = new y_2(db) {
         @Override
         public String e() {
            // Parameter 1 is bound on each call in deleteById before the statement runs.
            return "DELETE FROM SavePlaceEntity WHERE saveplace_entity_id = ?";
         }
      };
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void deleteAll() {
      this.__db.d();
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.b();

      try {
         // i runs in the inner finally even if the delete throws; h always receives the statement
         // afterwards.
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
   public void insert(SavedPlaceEntity place) {
      this.__db.d();
      // i runs even if k throws, for example when INSERT OR ABORT hits a constraint.
      this.__db.e();

      try {
         this.__insertionAdapterOfSavedPlaceEntity.k(place);
         this.__db.B();
      } finally {
         this.__db.i();
      }

   }

   @Override
   public List<SavedPlaceEntity> getAll() {
      t_2 query = t_2.n("SELECT * from SavePlaceEntity", 0);
      this.__db.d();
      Cursor cursor = t0.b_2.b(this.__db, query, false, null);

      try {
         int nameIndex = t0.a_2.e(cursor, "name");
         int addressIndex = t0.a_2.e(cursor, "adderss");
         int iconIndex = t0.a_2.e(cursor, "icon");
         int favoriteIndex = t0.a_2.e(cursor, "favorite");
         int saumIndex = t0.a_2.e(cursor, "SAUM");
         int latIndex = t0.a_2.e(cursor, "lat");
         int langIndex = t0.a_2.e(cursor, "lang");
         int idIndex = t0.a_2.e(cursor, "saveplace_entity_id");
         // Presized to the row count; an empty table yields an empty list.
         List<SavedPlaceEntity> result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            SavedPlaceEntity entity = new SavedPlaceEntity();
            // Reused for every column; each setter runs before the next read overwrites it.
            String value;
            if (cursor.isNull(nameIndex)) {
               value = null;
            } else {
               value = cursor.getString(nameIndex);
            }

            entity.setName(value);
            if (cursor.isNull(addressIndex)) {
               value = null;
            } else {
               value = cursor.getString(addressIndex);
            }

            entity.setAddress(value);
            if (cursor.isNull(iconIndex)) {
               value = null;
            } else {
               value = cursor.getString(iconIndex);
            }

            entity.setIcon(value);
            if (cursor.isNull(favoriteIndex)) {
               value = null;
            } else {
               value = cursor.getString(favoriteIndex);
            }

            entity.setFavorite(value);
            if (cursor.isNull(saumIndex)) {
               value = null;
            } else {
               value = cursor.getString(saumIndex);
            }

            entity.setSaum(value);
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
            // The id column is read as an int, though deleteById takes a long.
            entity.setId(cursor.getInt(idIndex));
            result.add(entity);
         }

         return result;
      } finally {
         // The cursor is closed and the query passed to p even if a row fails to read.
         cursor.close();
         query.p();
      }
   }

   @Override
   public void deleteById(long id) {
      this.__db.d();
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteById.b();
      // The id is bound before the transaction starts; an id matching no row deletes nothing.
      statement.bindLong(1, id);

      try {
         this.__db.e();

         try {
            statement.executeUpdateDelete();
            this.__db.B();
         } finally {
            this.__db.i();
         }
      } finally {
         this.__preparedStmtOfDeleteById.h(statement);
      }

   }
}
