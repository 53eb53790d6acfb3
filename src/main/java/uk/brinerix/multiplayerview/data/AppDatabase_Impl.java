/*
 * Backs AppDatabase with the concrete SQLite work. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates, drops, opens and validates the video_data table, then builds the helper from
 * the configuration made by Room.databaseBuilder. The same identity hash is written into
 * room_master_table on create and handed to RoomOpenHelper, which compares it with the stored one
 * on later opens to detect a changed schema. createInvalidationTracker watches video_data for
 * writes, clearAllTables empties it, and videoDataDao hands out one lazily built VideoDataDao_Impl
 * shared by all callers.
 */
package uk.brinerix.multiplayerview.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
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
import uk.brinerix.multiplayerview.data.dao.VideoDataDao;
import uk.brinerix.multiplayerview.data.dao.VideoDataDao_Impl;

/**
 * Room's implementation of {@link AppDatabase} (the form Room's compiler gives it): the
 * video_data table of the entity VideoData, whose columns are those VideoDataDao_Impl writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Built on first use by videoDataDao; volatile so a thread that skips the lock still sees a
  // fully set reference.
  private volatile VideoDataDao _videoDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version; the first hash must equal the one inserted
    // into room_master_table below, or Room treats the stored schema as different.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Boolean fields are INTEGER NOT NULL and object fields are TEXT written by Converters; id
        // is a nullable primary key, so a row inserted with a null id gets a fresh AUTOINCREMENT
        // value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_data` (`isFocused` INTEGER NOT NULL, `isSelectable` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `asset_name` TEXT, `asset_id` INTEGER NOT NULL, `video_id` INTEGER NOT NULL, `playlist_id` TEXT, `video_stream_url` TEXT, `account_data` TEXT, `video_drm` TEXT, `ad_config_id` TEXT, `ad_targeting_parameter_list` TEXT, `video_extension` TEXT, `seek_time` INTEGER NOT NULL, `custom_cast_image` TEXT, `is_downloadable_item` INTEGER NOT NULL, `license_timestamp` TEXT, `renew_license_timestamp` TEXT, `images_timestamp` TEXT, `wide_banner_image` TEXT, `poster_image` TEXT, `asset_container_list` TEXT, `is_waiting_to_download` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `is_error` INTEGER NOT NULL, `is_user_paused` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, so running creation again overwrites the stored
        // hash instead of adding another row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1d0a0c3e4b5a2f9d8c7b6a5e4f3d2c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration: the table is dropped before the callbacks hear of it, and
        // Room then recreates it through createAllTables, so all stored rows are lost.
        _db.execSQL("DROP TABLE IF EXISTS `video_data`");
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
        // The database is set before the invalidation tracker is initialised on this connection;
        // user callbacks come last and find both ready.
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
        // Drops Room's FTS sync triggers before any migration step runs; with only video_data in
        // this schema there are none to restore afterwards, so onPostMigrate is empty.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // 27 is the column count, matching the entries below and the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsVideoData = new HashMap<String, TableInfo.Column>(27);
        // Arguments are name, declared type, not-null flag, primary key position (0 for none) and
        // default value; a device column that differs in any of these fails validation.
        _columnsVideoData.put("isFocused", new TableInfo.Column("isFocused", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("isSelectable", new TableInfo.Column("isSelectable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the only key column, at position 1, and nullable, as in the CREATE TABLE
        // statement.
        _columnsVideoData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("asset_name", new TableInfo.Column("asset_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("asset_id", new TableInfo.Column("asset_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("playlist_id", new TableInfo.Column("playlist_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("video_stream_url", new TableInfo.Column("video_stream_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("account_data", new TableInfo.Column("account_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("video_drm", new TableInfo.Column("video_drm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("ad_config_id", new TableInfo.Column("ad_config_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("ad_targeting_parameter_list", new TableInfo.Column("ad_targeting_parameter_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("video_extension", new TableInfo.Column("video_extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("seek_time", new TableInfo.Column("seek_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("custom_cast_image", new TableInfo.Column("custom_cast_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("is_downloadable_item", new TableInfo.Column("is_downloadable_item", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("license_timestamp", new TableInfo.Column("license_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("renew_license_timestamp", new TableInfo.Column("renew_license_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("images_timestamp", new TableInfo.Column("images_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("wide_banner_image", new TableInfo.Column("wide_banner_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("poster_image", new TableInfo.Column("poster_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("asset_container_list", new TableInfo.Column("asset_container_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("is_waiting_to_download", new TableInfo.Column("is_waiting_to_download", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("is_error", new TableInfo.Column("is_error", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoData.put("is_user_paused", new TableInfo.Column("is_user_paused", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: the device table matches only if it too has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoData = new TableInfo("video_data", _columnsVideoData, _foreignKeysVideoData, _indicesVideoData);
        // Reads the live table's columns, foreign keys and indices from SQLite for the comparison.
        final TableInfo _existingVideoData = TableInfo.read(_db, "video_data");
        if (! _infoVideoData.equals(_existingVideoData)) {
          // A false result makes Room fail the open with this message, which prints both table
          // descriptions so the differing column can be found.
          return new RoomOpenHelper.ValidationResult(false, "video_data(uk.brinerix.multiplayerview.data.models.VideoData).\n"
                  + " Expected:\n" + _infoVideoData + "\n"
                  + " Found:\n" + _existingVideoData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1d0a0c3e4b5a2f9d8c7b6a5e4f3d2c", "3a9b0e6c1d2f4a5b8c7d6e5f4a3b2c1d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so only writes to video_data itself mark observed queries
    // stale.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_data");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The delete runs in a transaction that is always ended in finally, and is committed only if
    // setTransactionSuccessful was reached.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `video_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletions from the write-ahead log into the main file
      // before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps VideoDataDao to the converter classes VideoDataDao_Impl declares it needs, for Room to
    // match against the converters it holds.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VideoDataDao.class, VideoDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public VideoDataDao videoDataDao() {
    // Unlocked fast path once built; the second check under the lock stops two first callers from
    // building two DAOs, so every caller shares one instance tied to this database.
    if (_videoDataDao != null) {
      return _videoDataDao;
    } else {
      synchronized(this) {
        if(_videoDataDao == null) {
          _videoDataDao = new VideoDataDao_Impl(this);
        }
        return _videoDataDao;
      }
    }
  }
}
