/*
 * Supplies the concrete Room database that creates, drops and checks the four entity tables plus
 * Room's master table, sets up change tracking and hands out the DAO implementations.
 * createOpenHelper wraps a RoomOpenHelper delegate around whatever open helper factory the
 * configuration carries. The table SQL, the validation rules and the identity hashes therefore
 * decide whether an existing file is accepted. Each DAO accessor builds its implementation at most
 * once per database object. clearAllTables empties every table in one transaction, then
 * checkpoints the write-ahead log and compacts the file when no transaction is open.
 */
package room_helper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import storage.DeviceMappingDao;
import storage.DeviceMappingDao_Impl;
import storage.NotificationDao;
import storage.NotificationDaoImpl;
import storage.PastJourneyDao;
import storage.PastJourneyDaoImpl;
import storage.SavedPlaceDao;
import storage.SavedPlaceDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDatabase_Impl extends RoomDatabase {
  // Each DAO field is filled lazily by its accessor under the instance lock; volatile lets the
  // unlocked first read see only a fully built object.
  private volatile NotificationDao notificationDao;

  private volatile PastJourneyDao pastJourneyDao;

  private volatile SavedPlaceDao savePlaceDao;

  private volatile DeviceMappingDao deviceMappingDao;

  // Builds the open helper that creates, drops and validates the schema (version 9).
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash must equal the identity_hash inserted in createAllTables; change both, and the version 9,
    // together when the schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // Creates all tables and records the identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Table and column names, spellings included, must match the expectations in onValidateSchema exactly, or
        // validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificaitonEntity` (`msg` TEXT, `date` TEXT, `read_or_not` TEXT, `notificaiton_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PastjourneyEntIty` (`sourcwe` TEXT, `destinaton` TEXT, `KM` TEXT, `date` TEXT, `time` TEXT, `lat` TEXT, `lang` TEXT, `pastjourney_eneitty_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // SAUM sits between favorite and lat here, but column order does not affect validation,
        // because TableInfo compares columns as a map keyed by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SavePlaceEntity` (`name` TEXT, `adderss` TEXT, `icon` TEXT, `favorite` TEXT, `SAUM` TEXT, `lat` TEXT, `lang` TEXT, `saveplace_entity_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // This table declares its primary key first, unlike the other three; for the same reason
        // that order has no bearing on validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceMappingPojo` (`decive_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceMac` TEXT, `DeviceName` TEXT, `deviceType` TEXT)");
        // The master table keeps one row with id 42, and INSERT OR REPLACE overwrites it, so
        // running creation again still leaves a single hash row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69cf57caea42a8d10905ca75e51cdf70')");
      }

      // Drops all tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Each drop uses IF EXISTS, so a file that lacks some of these tables still has the rest
        // dropped without an error.
        _db.execSQL("DROP TABLE IF EXISTS `NotificaitonEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PastjourneyEntIty`");
        _db.execSQL("DROP TABLE IF EXISTS `SavePlaceEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceMappingPojo`");
        // A null mCallbacks skips the per-entry calls; the size is read once before the loop.
        if (RoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RoomDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper runs this after createAllTables on a fresh file; it only forwards to each
      // registered callback and creates nothing itself.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (RoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RoomDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Keeps the opened database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Assigned before internalInitInvalidationTracker and the entry callbacks run, so they see the opened database through
        // this instance.
        RoomDatabase_Impl.this.mDatabase = _db;
        RoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (RoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = RoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            RoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers left in the file before migrations change the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table with the expected schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacities of 4, 8, 8 and 4 equal each table's column count, so no map needs to
        // grow.
        final HashMap<String, TableInfo.Column> _columnsNotificaitonEntity = new HashMap<String, TableInfo.Column>(4);
        // TEXT columns carry false and 0; only the id column carries true and 1, mirroring its NOT
        // NULL PRIMARY KEY in createAllTables.
        _columnsNotificaitonEntity.put("msg", new TableInfo.Column("msg", "TEXT", false, 0, null, 1));
        _columnsNotificaitonEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsNotificaitonEntity.put("read_or_not", new TableInfo.Column("read_or_not", "TEXT", false, 0, null, 1));
        _columnsNotificaitonEntity.put("notificaiton_id", new TableInfo.Column("notificaiton_id", "INTEGER", true, 1, null, 1));
        // An empty foreign key set means any foreign key found on the live table makes the
        // comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificaitonEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificaitonEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificaitonEntity = new TableInfo("NotificaitonEntity", _columnsNotificaitonEntity, _foreignKeysNotificaitonEntity, _indicesNotificaitonEntity);
        final TableInfo _existingNotificaitonEntity = TableInfo.read(_db, "NotificaitonEntity");
        if (! _infoNotificaitonEntity.equals(_existingNotificaitonEntity)) {
          // Returning at the first mismatch skips the later tables; the message carries both the
          // expected and the found shape, and RoomOpenHelper reports it as a failure.
          return new RoomOpenHelper.ValidationResult(false, "NotificaitonEntity(room_helper.NotificaitonEntity).\n"
                  + " Expected:\n" + _infoNotificaitonEntity + "\n"
                  + " Found:\n" + _existingNotificaitonEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsPastjourneyEntIty = new HashMap<String, TableInfo.Column>(8);
        _columnsPastjourneyEntIty.put("sourcwe", new TableInfo.Column("sourcwe", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("destinaton", new TableInfo.Column("destinaton", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("KM", new TableInfo.Column("KM", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("lat", new TableInfo.Column("lat", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("pastjourney_eneitty_id", new TableInfo.Column("pastjourney_eneitty_id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPastjourneyEntIty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPastjourneyEntIty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPastjourneyEntIty = new TableInfo("PastjourneyEntIty", _columnsPastjourneyEntIty, _foreignKeysPastjourneyEntIty, _indicesPastjourneyEntIty);
        final TableInfo _existingPastjourneyEntIty = TableInfo.read(_db, "PastjourneyEntIty");
        if (! _infoPastjourneyEntIty.equals(_existingPastjourneyEntIty)) {
          return new RoomOpenHelper.ValidationResult(false, "PastjourneyEntIty(room_helper.PastjourneyEntIty).\n"
                  + " Expected:\n" + _infoPastjourneyEntIty + "\n"
                  + " Found:\n" + _existingPastjourneyEntIty);
        }
        // SAUM is listed here and created in createAllTables; keep both in step.
        final HashMap<String, TableInfo.Column> _columnsSavePlaceEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsSavePlaceEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("adderss", new TableInfo.Column("adderss", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("favorite", new TableInfo.Column("favorite", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("SAUM", new TableInfo.Column("SAUM", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("lat", new TableInfo.Column("lat", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("saveplace_entity_id", new TableInfo.Column("saveplace_entity_id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavePlaceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavePlaceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavePlaceEntity = new TableInfo("SavePlaceEntity", _columnsSavePlaceEntity, _foreignKeysSavePlaceEntity, _indicesSavePlaceEntity);
        final TableInfo _existingSavePlaceEntity = TableInfo.read(_db, "SavePlaceEntity");
        if (! _infoSavePlaceEntity.equals(_existingSavePlaceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SavePlaceEntity(room_helper.SavePlaceEntity).\n"
                  + " Expected:\n" + _infoSavePlaceEntity + "\n"
                  + " Found:\n" + _existingSavePlaceEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceMappingPojo = new HashMap<String, TableInfo.Column>(4);
        _columnsDeviceMappingPojo.put("decive_id", new TableInfo.Column("decive_id", "INTEGER", true, 1, null, 1));
        _columnsDeviceMappingPojo.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", false, 0, null, 1));
        _columnsDeviceMappingPojo.put("DeviceName", new TableInfo.Column("DeviceName", "TEXT", false, 0, null, 1));
        _columnsDeviceMappingPojo.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceMappingPojo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceMappingPojo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceMappingPojo = new TableInfo("DeviceMappingPojo", _columnsDeviceMappingPojo, _foreignKeysDeviceMappingPojo, _indicesDeviceMappingPojo);
        final TableInfo _existingDeviceMappingPojo = TableInfo.read(_db, "DeviceMappingPojo");
        if (! _infoDeviceMappingPojo.equals(_existingDeviceMappingPojo)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceMappingPojo(pojos.DeviceMappingPojo).\n"
                  + " Expected:\n" + _infoDeviceMappingPojo + "\n"
                  + " Found:\n" + _existingDeviceMappingPojo);
        }
        // Reached only when all four tables match their expected shapes, so RoomOpenHelper accepts
        // the file.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "69cf57caea42a8d10905ca75e51cdf70", "528d38d5bfb2a47729e3120460a7391d");
    // The file name comes from the configuration, and the callback above is attached so it runs
    // whenever the helper opens the database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory held by the configuration picks the SQLite implementation; creating the helper
    // does not open the file, which happens on first database access.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tracks changes to all entity tables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Neither FTS shadow tables nor views exist here, so both maps stay empty and the tracker
    // watches only the four table names passed below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the tables created in createAllTables; a table left out here is not tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NotificaitonEntity","PastjourneyEntIty","SavePlaceEntity","DeviceMappingPojo");
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns a fresh empty list on each call, so Room adds no automatic migrations.
    return new ArrayList<>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  // Classes required by each DAO.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO interfaces and values come from each implementation's static list; Room
    // uses the map to check that every converter a DAO needs was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceMappingDao.class, DeviceMappingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PastJourneyDao.class, PastJourneyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SavedPlaceDao.class, SavedPlaceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Throws before any data is touched when called on the main thread, unless main-thread queries
    // were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, if any delete
      // throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NotificaitonEntity`");
      _db.execSQL("DELETE FROM `PastjourneyEntIty`");
      _db.execSQL("DELETE FROM `SavePlaceEntity`");
      _db.execSQL("DELETE FROM `DeviceMappingPojo`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws; without setTransactionSuccessful the transaction is rolled
      // back instead of committed.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection, for example when clearAllTables is called from within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // The unlocked read returns the cached DAO cheaply; the locked recheck makes two racing threads
  // end up with the same instance rather than two.
  @Override
  public NotificationDao notificationDao() {
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }

  // Follows the same lazy, double-checked pattern as notificationDao, guarded by the same instance
  // lock.
  @Override
  public PastJourneyDao pastJourneyDao() {
    if (pastJourneyDao != null) {
      return pastJourneyDao;
    } else {
      synchronized(this) {
        if(pastJourneyDao == null) {
          pastJourneyDao = new PastJourneyDaoImpl(this);
        }
        return pastJourneyDao;
      }
    }
  }

  // Also double-checked; the lock is the database object itself, shared with the other three
  // accessors.
  @Override
  public SavedPlaceDao savePlaceDao() {
    if (savePlaceDao != null) {
      return savePlaceDao;
    } else {
      synchronized(this) {
        if(savePlaceDao == null) {
          savePlaceDao = new SavedPlaceDaoImpl(this);
        }
        return savePlaceDao;
      }
    }
  }

  // Same pattern again; once built, the DAO lasts for the life of this database object.
  @Override
  public DeviceMappingDao deviceMappingDao() {
    if (deviceMappingDao != null) {
      return deviceMappingDao;
    } else {
      synchronized(this) {
        if(deviceMappingDao == null) {
          deviceMappingDao = new DeviceMappingDao_Impl(this);
        }
        return deviceMappingDao;
      }
    }
  }
}
