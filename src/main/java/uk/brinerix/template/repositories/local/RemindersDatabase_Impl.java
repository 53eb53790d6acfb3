/*
 * Builds the SQLite open helper for the reminders store and supplies the table's DAO. Room calls
 * createOpenHelper when the database is built, and the RoomOpenHelper delegate then creates the
 * schema on a fresh file, validates the stored table's columns against the entity, and, on open,
 * hands the connection to the invalidation tracker and to any registered callbacks. One DAO is
 * made per database instance and then shared by every caller, and clearAllTables empties the
 * single table.
 */
package uk.brinerix.template.repositories.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import uk.brinerix.template.repositories.local.dao.LiveEventReminderDao;
import uk.brinerix.template.repositories.local.dao.LiveEventReminderDao_Impl;

/**
 * Room implementation of RemindersDatabase: creates and checks the live_event_reminders table
 * and hands out its DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RemindersDatabase_Impl extends RemindersDatabase {
  // Created lazily by liveEventReminderDao; volatile, so a thread that reads it outside the lock
  // sees a fully built DAO.
  private volatile LiveEventReminderDao _liveEventReminderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the Delegate is the schema version and matches version = 1 on
    // RemindersDatabase; the two strings after the delegate are the identity hashes that
    // RoomOpenHelper compares with the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key, so the table holds at most one row per id. Both columns are NOT
        // NULL, to match the long values the DAO binds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_event_reminders` (`id` INTEGER NOT NULL, `start_time_in_mills` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table keeps the schema's identity hash for later opens to check; INSERT OR
        // REPLACE keeps that to a single row, carrying the same value as the first hash passed to
        // RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3b8f0c2d6e94c1f8b7a5e2d9c4f6a10')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the reminders table, then tells each registered callback that a destructive
        // migration took place.
        _db.execSQL("DROP TABLE IF EXISTS `live_event_reminders`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first, so the database counts as open before the tracker and the
        // callbacks use the connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration; this schema declares no FTS table, so none
        // are expected here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLiveEventReminders = new HashMap<String, TableInfo.Column>(2);
        // Each Column gives the name, the SQLite type, NOT NULL and the primary-key position: 1
        // for id, and 0 for start_time_in_mills, which is not part of the key.
        _columnsLiveEventReminders.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveEventReminders.put("start_time_in_mills", new TableInfo.Column("start_time_in_mills", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveEventReminders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveEventReminders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveEventReminders = new TableInfo("live_event_reminders", _columnsLiveEventReminders, _foreignKeysLiveEventReminders, _indicesLiveEventReminders);
        // TableInfo.read describes the table as it exists on disk. Any difference in columns,
        // foreign keys or indices fails validation, and the message prints both shapes so the
        // mismatch can be read.
        final TableInfo _existingLiveEventReminders = TableInfo.read(_db, "live_event_reminders");
        if (! _infoLiveEventReminders.equals(_existingLiveEventReminders)) {
          return new RoomOpenHelper.ValidationResult(false, "live_event_reminders(uk.brinerix.template.models.custom.LiveEventReminder).\n"
                  + " Expected:\n" + _infoLiveEventReminders + "\n"
                  + " Found:\n" + _existingLiveEventReminders);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a3b8f0c2d6e94c1f8b7a5e2d9c4f6a10", "5d1e7c3b9a2f4e6d8c0b1a3f5e7d9c2b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no FTS shadow tables and no views, so the tracker watches live_event_reminders
    // alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "live_event_reminders");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database was built to allow main-thread queries, as the
    // one from RemindersDatabase.getInstance is.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `live_event_reminders`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint writes the deleted pages back to the
      // main file and VACUUM then shrinks it. VACUUM cannot run inside a transaction, hence the
      // check for a still-open outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters (getRequiredConverters returns an empty list), because both
    // columns are plain longs.
    _typeConvertersMap.put(LiveEventReminderDao.class, LiveEventReminderDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public LiveEventReminderDao liveEventReminderDao() {
    // Double-checked locking: the unsynchronized read serves the common case, and the second check
    // inside the lock keeps two threads from each building a DAO.
    if (_liveEventReminderDao != null) {
      return _liveEventReminderDao;
    } else {
      synchronized(this) {
        if(_liveEventReminderDao == null) {
          _liveEventReminderDao = new LiveEventReminderDao_Impl(this);
        }
        return _liveEventReminderDao;
      }
    }
  }
}
