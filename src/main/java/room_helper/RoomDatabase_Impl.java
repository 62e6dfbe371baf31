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

import r0.f_2;
import r0.s_2;

import t0.d_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDatabase_Impl extends RoomDatabase {
  private volatile NotificationDao notificationDao;

  private volatile PastJourneyDao pastJourneyDao;

  private volatile SavedPlaceDao savePlaceDao;

  private volatile DeviceMappingDao deviceMappingDao;

  // Builds the open helper that creates, drops and validates the schema (version 9).
  @Override
  protected SupportSQLiteOpenHelper h(f_2 configuration) {
    // The first hash must equal the identity_hash inserted in a; change both, and the version 9,
    // together when the schema changes.
    final s_2 _openCallback = new s_2(configuration, new s_2.b_2(9) {
      // Creates all tables and records the identity hash.
      @Override
      public void a(SupportSQLiteDatabase _db) {
        // Table and column names, spellings included, must match the expectations in g exactly, or
        // validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificaitonEntity` (`msg` TEXT, `date` TEXT, `read_or_not` TEXT, `notificaiton_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PastjourneyEntIty` (`sourcwe` TEXT, `destinaton` TEXT, `KM` TEXT, `date` TEXT, `time` TEXT, `lat` TEXT, `lang` TEXT, `pastjourney_eneitty_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SavePlaceEntity` (`name` TEXT, `adderss` TEXT, `icon` TEXT, `favorite` TEXT, `SAUM` TEXT, `lat` TEXT, `lang` TEXT, `saveplace_entity_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceMappingPojo` (`decive_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceMac` TEXT, `DeviceName` TEXT, `deviceType` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps one row holding the hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69cf57caea42a8d10905ca75e51cdf70')");
      }

      // Drops all tables.
      @Override
      public void b(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `NotificaitonEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PastjourneyEntIty`");
        _db.execSQL("DROP TABLE IF EXISTS `SavePlaceEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceMappingPojo`");
        // A null h skips the per-entry calls; the size is read once before the loop.
        if (RoomDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = RoomDatabase_Impl.this.h.size(); _i < _size; _i++) {
            RoomDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(SupportSQLiteDatabase _db) {
        if (RoomDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = RoomDatabase_Impl.this.h.size(); _i < _size; _i++) {
            RoomDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      // Keeps the opened database.
      @Override
      public void d(SupportSQLiteDatabase _db) {
        // Assigned before v and the entry callbacks run, so they see the opened database through
        // this instance.
        RoomDatabase_Impl.this.a = _db;
        RoomDatabase_Impl.this.v(_db);
        if (RoomDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = RoomDatabase_Impl.this.h.size(); _i < _size; _i++) {
            RoomDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(SupportSQLiteDatabase _db) {
      }

      @Override
      public void f(SupportSQLiteDatabase _db) {
        t0.b_2.a(_db);
      }

      // Compares each table with the expected schema.
      @Override
      public s_2.c_2 g(SupportSQLiteDatabase _db) {
        final HashMap<String, d_2.a_2> _columnsNotificaitonEntity = new HashMap<String, d_2.a_2>(4);
        // TEXT columns carry false and 0; only the id column carries true and 1, mirroring its NOT
        // NULL PRIMARY KEY in a.
        _columnsNotificaitonEntity.put("msg", new d_2.a_2("msg", "TEXT", false, 0, null, 1));
        _columnsNotificaitonEntity.put("date", new d_2.a_2("date", "TEXT", false, 0, null, 1));
        _columnsNotificaitonEntity.put("read_or_not", new d_2.a_2("read_or_not", "TEXT", false, 0, null, 1));
        _columnsNotificaitonEntity.put("notificaiton_id", new d_2.a_2("notificaiton_id", "INTEGER", true, 1, null, 1));
        // Empty because the CREATE statements declare no foreign keys or indices.
        final HashSet<d_2.c_2> _foreignKeysNotificaitonEntity = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesNotificaitonEntity = new HashSet<d_2.e_2>(0);
        final d_2 _infoNotificaitonEntity = new d_2("NotificaitonEntity", _columnsNotificaitonEntity, _foreignKeysNotificaitonEntity, _indicesNotificaitonEntity);
        final d_2 _existingNotificaitonEntity = d_2.a(_db, "NotificaitonEntity");
        // The first mismatching table ends validation with false; later tables are not checked.
        if (! _infoNotificaitonEntity.equals(_existingNotificaitonEntity)) {
          // Report text only; the class name in it does not affect the comparison.
          return new s_2.c_2(false, "NotificaitonEntity(room_helper.NotificaitonEntity).\n"
                  + " Expected:\n" + _infoNotificaitonEntity + "\n"
                  + " Found:\n" + _existingNotificaitonEntity);
        }
        final HashMap<String, d_2.a_2> _columnsPastjourneyEntIty = new HashMap<String, d_2.a_2>(8);
        _columnsPastjourneyEntIty.put("sourcwe", new d_2.a_2("sourcwe", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("destinaton", new d_2.a_2("destinaton", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("KM", new d_2.a_2("KM", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("date", new d_2.a_2("date", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("time", new d_2.a_2("time", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("lat", new d_2.a_2("lat", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("lang", new d_2.a_2("lang", "TEXT", false, 0, null, 1));
        _columnsPastjourneyEntIty.put("pastjourney_eneitty_id", new d_2.a_2("pastjourney_eneitty_id", "INTEGER", true, 1, null, 1));
        final HashSet<d_2.c_2> _foreignKeysPastjourneyEntIty = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesPastjourneyEntIty = new HashSet<d_2.e_2>(0);
        final d_2 _infoPastjourneyEntIty = new d_2("PastjourneyEntIty", _columnsPastjourneyEntIty, _foreignKeysPastjourneyEntIty, _indicesPastjourneyEntIty);
        final d_2 _existingPastjourneyEntIty = d_2.a(_db, "PastjourneyEntIty");
        if (! _infoPastjourneyEntIty.equals(_existingPastjourneyEntIty)) {
          return new s_2.c_2(false, "PastjourneyEntIty(room_helper.PastjourneyEntIty).\n"
                  + " Expected:\n" + _infoPastjourneyEntIty + "\n"
                  + " Found:\n" + _existingPastjourneyEntIty);
        }
        // SAUM is listed here and created in a; keep both in step.
        final HashMap<String, d_2.a_2> _columnsSavePlaceEntity = new HashMap<String, d_2.a_2>(8);
        _columnsSavePlaceEntity.put("name", new d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("adderss", new d_2.a_2("adderss", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("icon", new d_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("favorite", new d_2.a_2("favorite", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("SAUM", new d_2.a_2("SAUM", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("lat", new d_2.a_2("lat", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("lang", new d_2.a_2("lang", "TEXT", false, 0, null, 1));
        _columnsSavePlaceEntity.put("saveplace_entity_id", new d_2.a_2("saveplace_entity_id", "INTEGER", true, 1, null, 1));
        final HashSet<d_2.c_2> _foreignKeysSavePlaceEntity = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesSavePlaceEntity = new HashSet<d_2.e_2>(0);
        final d_2 _infoSavePlaceEntity = new d_2("SavePlaceEntity", _columnsSavePlaceEntity, _foreignKeysSavePlaceEntity, _indicesSavePlaceEntity);
        final d_2 _existingSavePlaceEntity = d_2.a(_db, "SavePlaceEntity");
        if (! _infoSavePlaceEntity.equals(_existingSavePlaceEntity)) {
          return new s_2.c_2(false, "SavePlaceEntity(room_helper.SavePlaceEntity).\n"
                  + " Expected:\n" + _infoSavePlaceEntity + "\n"
                  + " Found:\n" + _existingSavePlaceEntity);
        }
        final HashMap<String, d_2.a_2> _columnsDeviceMappingPojo = new HashMap<String, d_2.a_2>(4);
        _columnsDeviceMappingPojo.put("decive_id", new d_2.a_2("decive_id", "INTEGER", true, 1, null, 1));
        _columnsDeviceMappingPojo.put("deviceMac", new d_2.a_2("deviceMac", "TEXT", false, 0, null, 1));
        _columnsDeviceMappingPojo.put("DeviceName", new d_2.a_2("DeviceName", "TEXT", false, 0, null, 1));
        _columnsDeviceMappingPojo.put("deviceType", new d_2.a_2("deviceType", "TEXT", false, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysDeviceMappingPojo = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesDeviceMappingPojo = new HashSet<d_2.e_2>(0);
        final d_2 _infoDeviceMappingPojo = new d_2("DeviceMappingPojo", _columnsDeviceMappingPojo, _foreignKeysDeviceMappingPojo, _indicesDeviceMappingPojo);
        final d_2 _existingDeviceMappingPojo = d_2.a(_db, "DeviceMappingPojo");
        if (! _infoDeviceMappingPojo.equals(_existingDeviceMappingPojo)) {
          return new s_2.c_2(false, "DeviceMappingPojo(pojos.DeviceMappingPojo).\n"
                  + " Expected:\n" + _infoDeviceMappingPojo + "\n"
                  + " Found:\n" + _existingDeviceMappingPojo);
        }
        // Reached only when all four tables match.
        return new s_2.c_2(true, null);
      }
    }, "69cf57caea42a8d10905ca75e51cdf70", "528d38d5bfb2a47729e3120460a7391d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(configuration.a)
        .c(configuration.b)
        .b(_openCallback)
        .a();
    final SupportSQLiteOpenHelper _helper = configuration.c.create(_sqliteConfig);
    return _helper;
  }

  // Tracks changes to all entity tables.
  @Override
  protected androidx.room.c_2 g() {
    // The schema has no shadow tables or views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the tables created in a; a table left out here is not tracked.
    return new androidx.room.c_2(this, _shadowTablesMap, _viewTables, "NotificaitonEntity","PastjourneyEntIty","SavePlaceEntity","DeviceMappingPojo");
  }

  @Override
  public List<s0.a_2> j(
      Map<Class<Object>, Object> autoMigrationSpecsMap) {
    // No automatic migrations; a new empty list on every call.
    return new ArrayList<>();
  }

  @Override
  public Set<Class<Object>> o() {
    // Nothing required; a new empty set on every call.
    return new HashSet<>();
  }

  // Classes required by each DAO.
  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    // Each DAO implementation supplies its own list through getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceMappingDao.class, DeviceMappingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PastJourneyDao.class, PastJourneyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SavedPlaceDao.class, SavedPlaceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public NotificationDao notificationDao() {
    // Double-checked creation: the volatile field lets the unlocked read see a fully built DAO,
    // and the lock ensures one instance per database.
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

  @Override
  public PastJourneyDao pastJourneyDao() {
    // Same double-checked pattern as notificationDao.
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

  @Override
  public SavedPlaceDao savePlaceDao() {
    // Same double-checked pattern as notificationDao.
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

  @Override
  public DeviceMappingDao deviceMappingDao() {
    // Same double-checked pattern as notificationDao.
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
