/*
 * Implements CostDao on top of a RoomDatabase, with fixed SQL for each method. Writes go through
 * insert and update adapters and a shared delete statement, all built once in the constructor.
 * Each write runs in its own transaction, which is marked successful only if the statement returns
 * without throwing. Reads acquire a pooled query, bind the arguments, map cursor columns by name
 * into Cost objects or ids, and then close the cursor and release the query in finally. Every
 * method first asserts that it is not running inside a suspending transaction.
 */
package de.nordalin.carpoolads.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.nordalin.carpoolads.database.model.Cost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CostDao_Impl implements CostDao {
  // Database that owns every statement and transaction used here.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Cost> __insertionAdapterOfCost;

  private final EntityDeletionOrUpdateAdapter<Cost> __updateAdapterOfCost;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCost = new EntityInsertionAdapter<Cost>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0 and leaves the key to the database. Any
        // other id is written as given, and OR REPLACE then replaces a row that already holds it:
        // for example, id 0 inserts a new row, while id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `cost` (`id`,`id_driver`,`id_rider`,`sum_debt`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cost value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdDriver());
        stmt.bindLong(3, value.getIdRider());
        stmt.bindDouble(4, value.getSumDebt());
      }
    };
    this.__updateAdapterOfCost = new EntityDeletionOrUpdateAdapter<Cost>(__db) {
      @Override
      public String createQuery() {
        // The id fills both SET and WHERE (parameters 1 and 5), so the row keeps its key. OR
        // REPLACE makes a constraint conflict drop the clashing row instead of failing the update.
        return "UPDATE OR REPLACE `cost` SET `id` = ?,`id_driver` = ?,`id_rider` = ?,`sum_debt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cost value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdDriver());
        stmt.bindLong(3, value.getIdRider());
        stmt.bindDouble(4, value.getSumDebt());
        stmt.bindLong(5, value.getId());
      }
    };
    // Shared so that repeated deletes reuse one compiled statement; every acquire must be paired
    // with a release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cost WHERE id = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void save(final Cost cost) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCost.insert(cost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Cost cost) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCost.handle(cost);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens; the release in finally returns the
    // statement even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Cost getCostByDriver(final int idDriver) {
    final String _sql = "SELECT * FROM cost WHERE id_driver = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idDriver);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping does not depend on the column order of SELECT *;
      // a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "id_driver");
      final int _cursorIndexOfIdRider = CursorUtil.getColumnIndexOrThrow(_cursor, "id_rider");
      final int _cursorIndexOfSumDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_debt");
      final Cost _result;
      // Only the first row is mapped; when no row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Cost();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIdDriver(_cursor.getInt(_cursorIndexOfIdDriver));
        _result.setIdRider(_cursor.getInt(_cursorIndexOfIdRider));
        _result.setSumDebt(_cursor.getFloat(_cursorIndexOfSumDebt));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cost getCostByDriverRider(final int idDriver, final int idRider) {
    final String _sql = "SELECT * FROM cost WHERE id_driver = ? AND id_rider = ?";
    // 2 is the number of placeholders the pooled query must hold, one each for driver and rider.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idDriver);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idRider);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "id_driver");
      final int _cursorIndexOfIdRider = CursorUtil.getColumnIndexOrThrow(_cursor, "id_rider");
      final int _cursorIndexOfSumDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_debt");
      final Cost _result;
      if(_cursor.moveToFirst()) {
        _result = new Cost();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setIdDriver(_cursor.getInt(_cursorIndexOfIdDriver));
        _result.setIdRider(_cursor.getInt(_cursorIndexOfIdRider));
        _result.setSumDebt(_cursor.getFloat(_cursorIndexOfSumDebt));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getDrivers(final int idRider) {
    final String _sql = "SELECT id_driver FROM cost WHERE id_rider = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idRider);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized from the cursor count. A NULL id_driver is kept as a null element rather than
      // skipped, so the list length equals the number of matching rows.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _item = _tmp;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
