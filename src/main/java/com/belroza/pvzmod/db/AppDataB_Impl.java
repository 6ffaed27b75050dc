/*
 * Concrete Room database behind AppDataB, holding one table, DBModel, with an autoincrement id, a
 * nullable file text and a not-null isLiked integer. createOpenHelper hands the configured factory
 * a RoomOpenHelper whose delegate creates, drops and checks that table at schema version 1. The
 * invalidation tracker watches only DBModel, clearAllTables empties it, and mainDao lazily builds
 * one shared MainDao2_Impl bound to this database.
 */
package com.belroza.pvzmod.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDataB_Impl extends AppDataB {
  private volatile MainDao2 _mainDao2;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1; the first hash string after the delegate is the same
    // value createAllTables writes into room_master_table, which RoomOpenHelper checks when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The nullability of each column here must match the TableInfo built in validateMigration,
        // or a later check throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file` TEXT, `isLiked` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6d0f0cef827856cfff63a21a87628ee1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DBModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added; otherwise each one gets onCreate in
        // list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and before the callbacks run, so both see the
        // open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // In each Column the third argument is notNull and the fourth is the primary-key position:
        // id is key 1, and the other columns are 0.
        final HashMap<String, TableInfo.Column> _columnsDBModel = new HashMap<String, TableInfo.Column>(3);
        _columnsDBModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDBModel.put("file", new TableInfo.Column("file", "TEXT", false, 0));
        _columnsDBModel.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBModel = new TableInfo("DBModel", _columnsDBModel, _foreignKeysDBModel, _indicesDBModel);
        final TableInfo _existingDBModel = TableInfo.read(_db, "DBModel");
        // Any difference in columns, keys or indices between the expected and actual table throws,
        // with both descriptions in the message.
        if (! _infoDBModel.equals(_existingDBModel)) {
          throw new IllegalStateException("Migration didn't properly handle DBModel(com.belroza.pvzmod.db.DBModel).\n"
                  + " Expected:\n" + _infoDBModel + "\n"
                  + " Found:\n" + _existingDBModel);
        }
      }
    }, "6d0f0cef827856cfff63a21a87628ee1", "51602251857debc29ca0ab9e99119286");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to DBModel notify observers.
    return new InvalidationTracker(this, "DBModel");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DBModel`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends in finally, so if setTransactionSuccessful was not reached the delete
      // rolls back.
      super.endTransaction();
      // SQLite refuses VACUUM inside a transaction, so it runs only after the checkpoint and only
      // when none is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MainDao2 mainDao() {
    // Double-checked locking: the volatile field lets this unlocked read see a fully built DAO,
    // and the second check inside the lock stops two threads from each creating one.
    if (_mainDao2 != null) {
      return _mainDao2;
    } else {
      synchronized(this) {
        if(_mainDao2 == null) {
          _mainDao2 = new MainDao2_Impl(this);
        }
        return _mainDao2;
      }
    }
  }
}
