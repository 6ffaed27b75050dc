/*
 * Implements MainDao2 on the RoomDatabase it is given, with two adapters that bind a DBModel to
 * prepared insert and delete statements. add and remove each wrap a single adapter call in a
 * transaction that commits only if that call returns. The two readers build DBModel objects from a
 * cursor and turn the isLiked integer back into a boolean. Each query closes its cursor and
 * releases its statement in a finally block.
 */
package com.belroza.pvzmod.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class MainDao2_Impl implements MainDao2 {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDBModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDBModel;

  public MainDao2_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBModel = new EntityInsertionAdapter<DBModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement id; an
        // id of 5 is stored as 5, and OR ABORT fails the insert if row 5 already exists.
        return "INSERT OR ABORT INTO `DBModel`(`id`,`file`,`isLiked`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getFile() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFile());
        }
        // The boolean is stored as 1 for true and 0 for false.
        stmt.bindLong(3, value.isLiked() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfDBModel = new EntityDeletionOrUpdateAdapter<DBModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DBModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBModel value) {
        // The delete matches on id alone, so a DBModel whose id has no row removes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void add(DBModel dbModel) {
    // If the insert throws, for example on a duplicate id, endTransaction in finally rolls it
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBModel.insert(dbModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(DBModel dbModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDBModel.handle(dbModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DBModel> getMainList() {
    final String _sql = "SELECT * FROM DBModel";
    // The query has no placeholders, so zero arguments are acquired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfIsLiked = _cursor.getColumnIndexOrThrow("isLiked");
      // The list is sized to the cursor's row count, so it does not have to grow while rows are
      // added.
      final List<DBModel> _result = new ArrayList<DBModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBModel _item;
        _item = new DBModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setFile(_cursor.getString(_cursorIndexOfFile));
        final boolean _tmp;
        // Any nonzero stored value reads back as liked.
        _tmp = _cursor.getInt(_cursorIndexOfIsLiked) != 0;
        _item.setLiked(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DBModel findAddon(String file) {
    // When file is null it binds as NULL, and `file = NULL` matches no row in SQL, so the result
    // is null.
    final String _sql = "SELECT * FROM DBModel WHERE file = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (file == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, file);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfIsLiked = _cursor.getColumnIndexOrThrow("isLiked");
      final DBModel _result;
      // Only the first matching row is read, so if several rows share a file the rest are ignored;
      // with no match the result is null.
      if(_cursor.moveToFirst()) {
        _result = new DBModel();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setFile(_cursor.getString(_cursorIndexOfFile));
        final boolean _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLiked) != 0;
        _result.setLiked(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to RoomSQLiteQuery's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
