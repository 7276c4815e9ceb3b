/*
 * Concrete Room database for a single table, SSOModel, at schema version 2. createOpenHelper wraps
 * a delegate that creates the table and the room_master_table identity row, drops it for
 * destructive rebuilds, and checks the on-disk columns whenever Room validates the schema. On
 * open, the delegate stores the database and starts the invalidation tracker that
 * createInvalidationTracker set up for SSOModel. getDao builds one SsoModelDao on first use and
 * returns that same object afterwards. clearAllTables empties the table off the main thread.
 */
package com.miteria.ssolib.DataSource.Room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.sso.auth.db.SsoDataSource;
import app.sso.auth.db.SsoModelDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SSODatabase_Impl extends SSODatabase {
  // Volatile so a DAO written inside the synchronized block in getDao is seen by threads that read
  // it without the lock.
  public volatile SsoDataSource dao;

  // builds the open helper for the SSOModel schema
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares version 2 with the file's version. The first of the two strings that close
    // this call equals the value createAllTables writes into room_master_table, which Room checks
    // on open to detect a schema change.
    RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // creates the tables
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id is NOT NULL and the primary key. Every other column is nullable TEXT, including
        // expires_in, so its values are stored as strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SSOModel` (`id` INTEGER NOT NULL, `access_token` TEXT, `refresh_token` TEXT, `id_token` TEXT, `token_type` TEXT, `expires_in` TEXT, `package_name` TEXT, `sha1` TEXT, `clienid` TEXT, `redirectUri` TEXT, `GoogleId` TEXT, `FacebookId` TEXT, `ssoScope` TEXT, `ClientHash` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '209f1611a8a061cf7e8418ea343aa4f9')");
      }

      // drops the tables
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SSOModel`");
        if (SSODatabase_Impl.this.mCallbacks != null) {
          int _size = SSODatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(SSODatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // database created
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (SSODatabase_Impl.this.mCallbacks != null) {
          int _size = SSODatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(SSODatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      // database opened
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first, so the database is already set when the tracker and the registered
        // callbacks run.
        SSODatabase_Impl.this.mDatabase = _db;
        SSODatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (SSODatabase_Impl.this.mCallbacks != null) {
          int _size = SSODatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SSODatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // before migration
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // after migration
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // checks the stored schema against the expected one
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 14 matches the 14 columns below. The arguments are name, type, not-null flag,
        // primary-key position, default and origin: id is not-null at key position 1, and every
        // other column is nullable at position 0.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(14);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columns.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0, null, 1));
        _columns.put("refresh_token", new TableInfo.Column("refresh_token", "TEXT", false, 0, null, 1));
        _columns.put("id_token", new TableInfo.Column("id_token", "TEXT", false, 0, null, 1));
        _columns.put("token_type", new TableInfo.Column("token_type", "TEXT", false, 0, null, 1));
        _columns.put("expires_in", new TableInfo.Column("expires_in", "TEXT", false, 0, null, 1));
        _columns.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
        _columns.put("sha1", new TableInfo.Column("sha1", "TEXT", false, 0, null, 1));
        _columns.put("clienid", new TableInfo.Column("clienid", "TEXT", false, 0, null, 1));
        _columns.put("redirectUri", new TableInfo.Column("redirectUri", "TEXT", false, 0, null, 1));
        _columns.put("GoogleId", new TableInfo.Column("GoogleId", "TEXT", false, 0, null, 1));
        _columns.put("FacebookId", new TableInfo.Column("FacebookId", "TEXT", false, 0, null, 1));
        _columns.put("ssoScope", new TableInfo.Column("ssoScope", "TEXT", false, 0, null, 1));
        _columns.put("ClientHash", new TableInfo.Column("ClientHash", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSSOModel = new TableInfo("SSOModel", _columns, _foreignKeys, _indices);
        // Reads the live table's layout. A missing table, a missing or extra column, or a changed
        // type makes the equality below fail.
        final TableInfo _existingSSOModel = TableInfo.read(_db, "SSOModel");
        // Room fails the open or migration with this text, which shows the expected and found
        // layouts side by side.
        if (!_infoSSOModel.equals(_existingSSOModel)) {
          return new RoomOpenHelper.ValidationResult(false, "SSOModel(com.miteria.ssolib.DataSource.Room.SSOModel).\n"
                  + " Expected:\n" + _infoSSOModel + "\n"
                  + " Found:\n" + _existingSSOModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "209f1611a8a061cf7e8418ea343aa4f9", "af2b51c8579562c762fb81d5d67319f1");
    // The factory from the configuration decides the SQLite implementation. A null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // invalidation tracker for the SSOModel table
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only writes to SSOModel notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SSOModel");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SSOModel`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if the DELETE throws, so the transaction never stays open. On failure the delete
      // rolls back, because setTransactionSuccessful was not reached.
      super.endTransaction();
      // The FULL checkpoint moves WAL pages into the main file before VACUUM. VACUUM is skipped
      // while an outer transaction is open, since SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // required type converters per DAO
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SsoDataSource.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public SsoDataSource getDao() {
    // Lock-free fast path once the DAO exists. The second null check inside the lock keeps two
    // racing threads from building two instances.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new SsoModelDao(this);
        }
        return dao;
      }
    }
  }
}
