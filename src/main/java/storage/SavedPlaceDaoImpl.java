/*
 * Persists saved places in the SavePlaceEntity table through a RoomDatabase. The constructor
 * builds an insertion adapter and two shared delete statements, one for the whole table and one
 * keyed by saveplace_entity_id, and each call borrows them. Each write runs in its own transaction
 * that commits only when setTransactionSuccessful is reached. getAll copies each row into a new
 * SavedPlaceEntity through its setters.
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

public final class SavedPlaceDaoImpl implements SavedPlaceDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<SavedPlaceEntity> __insertionAdapterOfSavedPlaceEntity;
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
   private final SharedSQLiteStatement __preparedStmtOfDeleteById;

   public SavedPlaceDaoImpl(RoomDatabase db) {
      this.__db = db;
      this.__insertionAdapterOfSavedPlaceEntity = new EntityInsertionAdapter<SavedPlaceEntity>(db) {
         @Override
         protected String createQuery() {
            // The key placeholder uses nullif(?, 0): a place whose id is 0 writes NULL, while an
            // id of 4 writes 4.
            return "INSERT OR ABORT INTO `SavePlaceEntity` (`name`,`adderss`,`icon`,`favorite`,`SAUM`,`lat`,`lang`,`saveplace_entity_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, SavedPlaceEntity entity) {
            // Every text column binds NULL for a null field and the string otherwise, including
            // favorite and SAUM, which the five-argument entity constructor leaves null.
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

            // getId returns an int, widened to the long that bindLong takes.
            statement.bindLong(8, entity.getId());
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            return "DELETE  from SavePlaceEntity";
         }
      };
      this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            // One argument slot; deleteById binds it before each run, and release returns the
            // statement for the next call.
            return "DELETE FROM SavePlaceEntity WHERE saveplace_entity_id = ?";
         }
      };
   }

   /**
    * No converters: all fields are Strings or an int.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void deleteAll() {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();

      try {
         // endTransaction runs in the inner finally even if the delete throws; release always receives
         // the statement afterwards.
         this.__db.beginTransaction();

         try {
            // The count of deleted rows is discarded; an empty table deletes nothing and returns
            // normally.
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
   public void insert(SavedPlaceEntity place) {
      this.__db.assertNotSuspendingTransaction();
      // endTransaction runs even if insert throws, for example when INSERT OR ABORT hits a constraint.
      this.__db.beginTransaction();

      try {
         // The adapter binds the place and runs the INSERT; the commit depends on reaching
         // setTransactionSuccessful, so an insert that throws is rolled back.
         this.__insertionAdapterOfSavedPlaceEntity.insert(place);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public List<SavedPlaceEntity> getAll() {
      // With no WHERE or ORDER BY, every saved place is returned, in whatever order SQLite yields.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from SavePlaceEntity", 0);
      this.__db.assertNotSuspendingTransaction();
      // The cursor is not copied to memory first, and there is no cancellation signal.
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      try {
         // Column indexes come from the cursor by name once, so the loop reads by position; a
         // missing column throws here.
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adderss");
         int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
         int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
         int saumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "SAUM");
         int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
         int langIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang");
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "saveplace_entity_id");
         // Sized to the row count; with no rows the loop never runs and an empty list is returned.
         List<SavedPlaceEntity> result = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            SavedPlaceEntity entity = new SavedPlaceEntity();
            // Reused for each text column; each if/else sets it before the matching setter.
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
            // The stored key is read as an int and set last, so each returned place carries its
            // row's id.
            entity.setId(cursor.getInt(idIndex));
            result.add(entity);
         }

         return result;
      } finally {
         // The cursor is closed and the query released even if a row fails to read.
         cursor.close();
         query.release();
      }
   }

   @Override
   public void deleteById(long id) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteById.acquire();
      // The id is bound before the transaction: deleteById(7) removes the row whose
      // saveplace_entity_id is 7, and an id with no row deletes nothing without error.
      statement.bindLong(1, id);

      try {
         this.__db.beginTransaction();

         try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            // Rolls back unless setTransactionSuccessful ran, so a failed delete leaves the table
            // unchanged.
            this.__db.endTransaction();
         }
      } finally {
         // Always returns the borrowed statement, so later deleteById calls can reuse it.
         this.__preparedStmtOfDeleteById.release(statement);
      }

   }
}
