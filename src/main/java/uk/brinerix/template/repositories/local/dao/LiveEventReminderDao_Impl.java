/*
 * Runs the reminder table's SQL against one RoomDatabase. Inserts go through an
 * EntityInsertionAdapter. The update and the two deletes each acquire a SharedSQLiteStatement,
 * bind it, run it inside a transaction and release it. The reads acquire a pooled RoomSQLiteQuery
 * and map the cursor. findById puts off its query until subscription and reports a missing row as
 * an error, while every other method runs on the calling thread.
 */
package uk.brinerix.template.repositories.local.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.lang.Class;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import uk.brinerix.template.models.custom.LiveEventReminder;

/**
 * Room implementation of LiveEventReminderDao over the live_event_reminders table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveEventReminderDao_Impl implements LiveEventReminderDao {
  // The database whose transactions and statement pool every method uses.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LiveEventReminder> __insertionAdapterOfLiveEventReminder;

  // A shared statement compiles its SQL once and reuses the compiled statement for callers that do
  // not overlap; a caller that arrives while it is in use gets a fresh one.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStartTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LiveEventReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveEventReminder = new EntityInsertionAdapter<LiveEventReminder>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE carries out the DAO's REPLACE strategy: an existing row with the same
        // id is deleted before the new one is written.
        return "INSERT OR REPLACE INTO `live_event_reminders` (`id`,`start_time_in_mills`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveEventReminder value) {
        // Parameter indexes start at 1 and follow the column list of the query above.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStartTimeInMills());
      }
    };
    this.__preparedStmtOfUpdateStartTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE live_event_reminders SET start_time_in_mills = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM live_event_reminders WHERE start_time_in_mills < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM live_event_reminders WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LiveEventReminder reminder) {
    // Throws when the caller is inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid. For an INTEGER PRIMARY KEY the rowid is the id itself, so
      // inserting a reminder with id 17 returns 17.
      long _result = __insertionAdapterOfLiveEventReminder.insertAndReturnId(reminder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStartTime(final long id, final long startTimeInMills) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStartTime.acquire();
    int _argIndex = 1;
    // Arguments are bound by their place in the SQL, not by the method's parameter order: the
    // start time is the first ? and the id is the second.
    _stmt.bindLong(_argIndex, startTimeInMills);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // An id that matches no row changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release happens in finally, even when the update throws, so the shared statement is
      // free for the next caller.
      __preparedStmtOfUpdateStartTime.release(_stmt);
    }
  }

  @Override
  public void deleteOlderThan(final long currentTimeInMills) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    int _argIndex = 1;
    // Example: with currentTimeInMills at 1000, a row starting at 999 is deleted and one starting
    // at 1000 is kept.
    _stmt.bindLong(_argIndex, currentTimeInMills);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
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
  public List<Long> findAllIds() {
    final String _sql = "SELECT id FROM live_event_reminders";
    // The 0 is the query's argument count. The pooled query goes back in finally, after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count up front; an empty table gives an empty list, not null.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // room-rxjava2 would wrap the callable in RxRoom.createSingle; Single.fromCallable runs the
  // same callable on subscription.
  @Override
  public Single<LiveEventReminder> findById(final long id) {
    final String _sql = "SELECT * FROM live_event_reminders WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound when findById is called, but the query runs only when something subscribes.
    _statement.bindLong(_argIndex, id);
    // Every subscription reruns the query with the same bound statement, on whatever thread the
    // subscriber's scheduler provides.
    return Single.fromCallable(new Callable<LiveEventReminder>() {
      @Override
      public LiveEventReminder call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTimeInMills = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_in_mills");
          final LiveEventReminder _result;
          // Only the first row is read; since id is the primary key, at most one row can match.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpStartTimeInMills;
            _tmpStartTimeInMills = _cursor.getLong(_cursorIndexOfStartTimeInMills);
            _result = new LiveEventReminder(_tmpId,_tmpStartTimeInMills);
          } else {
            _result = null;
          }
          // A missing row becomes an EmptyResultSetException, which the Single delivers through
          // onError, because a Single cannot emit null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query returns to the pool only when the callable is garbage-collected, so it
        // stays bound for every later subscription.
        _statement.release();
      }
    });
  }

  // Called by RemindersDatabase_Impl.getRequiredTypeConverters. The list is empty because both
  // columns map to long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
